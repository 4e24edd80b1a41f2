package adapt

typealias ScreenItem = screen.ScreenItem
