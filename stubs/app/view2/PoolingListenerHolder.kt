// Stand-in for customview-poolingcontainer's internal listener holder (the library is not in the
// pom): the release listeners kept on a view of a pooling container, in the order they were added.
package app.view2

class PoolingListenerHolder {
    /** A listener told when its view's pooling container releases it. */
    fun interface Listener {
        fun onRelease()
    }

    val listeners = ArrayList<Listener>()
}
