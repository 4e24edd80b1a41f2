package events

class SyncEnabledEvent
