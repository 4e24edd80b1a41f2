package events

class SettingChangedEvent
