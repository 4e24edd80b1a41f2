package events

/** Carries new text for the reader's page view. */
class PageTextEvent(val content: String)
