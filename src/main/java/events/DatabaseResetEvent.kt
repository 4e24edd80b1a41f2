package events

class DatabaseResetEvent
