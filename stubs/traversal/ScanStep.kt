// Replacement for the reflection library's depth-first-search node handler: [test] decides
// whether to go below a node, [accept] sees it afterwards, [get] gives the search's result.
package traversal

abstract class ScanStep {
    abstract fun test(o: Any?): Boolean

    abstract fun accept(o: Any?)

    abstract fun get(): Any?
}
