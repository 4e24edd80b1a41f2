package syncevents

/**
 * Sticky event asking the main screen to start the user's data sync.
 */
class SyncRequestEvent
