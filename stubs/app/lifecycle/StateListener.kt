// Stand-in for a library-internal listener interface: told when its owner starts and when it is
// reset.
package app.lifecycle

interface StateListener {
    fun onStart()

    fun onReset()
}
