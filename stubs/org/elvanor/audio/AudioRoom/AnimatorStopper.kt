// Stand-in for a library's animation stop hook under its decompiled name: when its animation
// ends, the stoppable it holds is stopped and the chained stopper after it is flushed.
package org.elvanor.audio.AudioRoom

class AnimatorStopper {
    /** What the animation's end stops (an animation.Stoppable). */
    var stopper: Any? = null

    /** The next stopper in the chain. */
    var delegate: Any? = null

    /** What the stopper still waits on. */
    var handle: Any? = null

    /** Drops everything the stopper still holds. */
    fun flush() {
        handle = null
        stopper = null
        delegate = null
    }
}
