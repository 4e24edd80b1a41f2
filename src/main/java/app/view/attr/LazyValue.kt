package app.view.attr

/** A value made on first read (the About screen's updater), as the update-check callback reads it. */
typealias LazyValue<T> = Lazy<T>
