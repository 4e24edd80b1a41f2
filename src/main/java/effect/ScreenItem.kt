package effect

/** The large-screen column adapter, under the name this package's callers import. */
typealias ScreenItem = org.lorsavan.screenadapt.adapt.ScreenItem
