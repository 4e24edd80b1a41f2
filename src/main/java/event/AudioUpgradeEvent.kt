package event

class AudioUpgradeEvent
