package event

class AllowSyncMigrationEvent
