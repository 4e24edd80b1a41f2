package relay

/** media3 internal (an event posted for a player component, as the app's merged runnable names it): the component it is for. */
class EventRelay(val owner: Any)
