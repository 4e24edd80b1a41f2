// Stand-in for the circular progress spinner's internals (the drawable and its ring, kept
// private in the served swiperefreshlayout): the state the spinner's animator listener steps.
package ui.anim

/** The spinner's ring: its arc (trims, rotation), where a cycle started, and its colours. */
class SpinnerRing(val colors: IntArray) {
    var startTrim = 0f
    var endTrim = 0f
    var rotation = 0f
    var startingStartTrim = 0f
    var startingEndTrim = 0f
    var startingRotation = 0f
    var showArrow = false
    var colorIndex = 0
        private set

    fun setColorIndex(index: Int) {
        colorIndex = index
    }
}

/** The spinner drawable: how many cycles ran and whether it is winding down. */
class SpinnerDrawable {
    var rotationCount = 0f
    var finishing = false

    /**
     * Moves [ring] to the point [interpolatedTime] (0..1) of the current cycle: the arc's end
     * leads in the first half, its start catches up in the second, and the ring turns a fifth.
     */
    fun applyTransformation(interpolatedTime: Float, ring: SpinnerRing, lastFrame: Boolean) {
        val maxArc = 0.8f - 0.01f
        if (interpolatedTime < 0.5f) {
            ring.endTrim = ring.startingStartTrim + 0.01f + maxArc * (interpolatedTime / 0.5f)
            ring.startTrim = ring.startingStartTrim
        } else {
            ring.startTrim = ring.startingStartTrim + maxArc * ((interpolatedTime - 0.5f) / 0.5f)
            ring.endTrim = ring.startingStartTrim + maxArc + 0.01f
        }
        // The last frame of a cycle ends exactly on the turn, so the next cycle starts from it.
        ring.rotation = ring.startingRotation + 0.25f * (if (lastFrame) 1f else interpolatedTime)
    }
}
