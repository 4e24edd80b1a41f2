package k4

/** The screen-adapt mark (adapt.ScreenAdapt) under the name the main and about screens use. */
typealias b_2 = adapt.ScreenAdapt
