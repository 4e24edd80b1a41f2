// Stand-in for the Facebook SDK's profile cache, a merged class whose number selects its kind.
package app.shared

class TypedFactory(val type: Int)
