// Stand-in for the RichPath library's animator (the library is not served): a chain of groups of
// animation steps (animation.PathAnimator); the steps of one group run together, the groups of a
// chain (linked by PathAnimator.then) one after another. The machine-made names the views use
// stand beside the library's: c the steps, i the update callback, Q() start, r() cancel, z() running.
package pathanim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import animation.PathAnimator

open class PathAnimatorGroup @JvmOverloads constructor(@JvmField val kind: Int = 0) {
    @JvmField var next: PathAnimatorGroup? = null
    @JvmField var previous: PathAnimatorGroup? = null
    @JvmField val pathAnimators: ArrayList<PathAnimator> = ArrayList()
    var listener: Animator.AnimatorListener? = null
    var i: (() -> Unit)? = null
    private var running: AnimatorSet? = null

    val builders: ArrayList<PathAnimator> get() = pathAnimators
    val c: ArrayList<PathAnimator> get() = pathAnimators

    /** Starts the whole chain from its first group. */
    fun start() {
        var head = this
        while (head.previous != null) head = head.previous!!
        val chain = generateSequence(head) { it.next }.toList()
        val groups = chain.map { group ->
            AnimatorSet().apply {
                playTogether(group.pathAnimators.flatMap { it.animators.filterIsInstance<Animator>() })
            }
        }
        val set = AnimatorSet()
        set.playSequentially(groups.map { it as Animator })
        chain.forEach { group ->
            group.listener?.let { set.addListener(it) }
            group.i?.let { update ->
                chain.flatMap { g -> g.pathAnimators.flatMap { it.animators.filterIsInstance<ValueAnimator>() } }
                        .forEach { it.addUpdateListener { update() } }
            }
        }
        chain.forEach { it.running = set }
        set.start()
    }

    fun cancel() {
        running?.cancel()
    }

    val isRunning: Boolean get() = running?.isRunning == true

    fun Q() = start()
    fun r() = cancel()
    fun z(): Boolean = isRunning
}
