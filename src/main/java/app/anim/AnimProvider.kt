package app.anim

/** Gives the page view's current page turn animation, which changes with the reading settings. */
typealias AnimProvider = () -> Any?
