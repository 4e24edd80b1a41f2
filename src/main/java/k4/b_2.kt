package k4

/** The mark of the screens that follow a night mode change in place (app.attr.NightModeEnabled), under the name the main and about screens use. */
typealias b_2 = app.attr.NightModeEnabled
