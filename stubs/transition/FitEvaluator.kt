// Replacement for the container transform's fit-mode contract (not public in the UI library):
// how the start and end bounds scale while the transition runs, and which of them is masked.
package transition

import android.graphics.RectF
import fitmode.FitResult

interface FitEvaluator {
    fun evaluateFit(
        progress: Float, startFraction: Float, endFraction: Float,
        startWidth: Float, startHeight: Float, endWidth: Float, endHeight: Float
    ): FitResult

    /** Implementations give one of the two names; each falls back to the other. */
    fun shouldMaskStartBounds(result: FitResult): Boolean = isStartTaller(result)

    fun isStartTaller(bounds: FitResult): Boolean = shouldMaskStartBounds(bounds)

    fun applyMask(rect: RectF, progress: Float, bounds: FitResult)
}
