package fitmode

/**
 * Library internal (material's container transform, not public there): how the start and end views
 * are scaled at one point of the transition, and the sizes they have then.
 */
class FitResult(
    @JvmField val startScale: Float,
    @JvmField val endScale: Float,
    @JvmField val currentStartWidth: Float,
    @JvmField val currentStartHeight: Float,
    @JvmField val currentEndWidth: Float,
    @JvmField val currentEndHeight: Float,
)
