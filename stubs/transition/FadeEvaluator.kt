// Replacement for the container transform's fade-mode contract (not public in the UI library):
// the alpha of the start and end views at a given progress.
package transition

import fademode.FadeResult

interface FadeEvaluator {
    fun evaluateFade(progress: Float, startFraction: Float, endFraction: Float): FadeResult
}
