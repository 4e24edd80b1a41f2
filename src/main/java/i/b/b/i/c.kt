package i.b.b.i

/** The "percent_marginTop" adapter under the short name the percent-margin interceptor uses. */
typealias c = adapt.PercentMarginTopAdapt
