// Stand-in for androidx concurrent-futures' ResolvableFuture and its private Listener and Waiter
// nodes, the types that AtomicHelper (app/util/CommonUtils.kt) names; no member is called.
package futures

class ResolvableFuture

class Listener

class Waiter
