package gc

/** The widget initializer (LoadingLayout, BadgeView) under its shrunk name. */
typealias c_2 = loading.AppUtils
