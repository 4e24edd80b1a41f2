package events

class MediaLoadedEvent
