package fademode

/**
 * Library internal (material's container transform, not public there): the start and end views'
 * alpha at one point of the transition, and whether the end view is drawn on top.
 */
class FadeResult(
    @JvmField val startAlpha: Int,
    @JvmField val endAlpha: Int,
    @JvmField val endOnTop: Boolean,
)
