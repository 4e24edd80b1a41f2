package events

/** Posted when the recently played count may have changed. */
class CountEvent
