package accountevents

class UserStateEvent
