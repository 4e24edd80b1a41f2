package effect

typealias ScreenItem = screen.ScreenItem
