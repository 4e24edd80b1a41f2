package app.view.attr

/** The themed-view contract (theme.ThemeAware) under the name the first view helpers import it by. */
typealias ThemeAware = theme.ThemeAware
