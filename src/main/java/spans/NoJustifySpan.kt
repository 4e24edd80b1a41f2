package spans

/**
 * Marks text that the reader's layout must not stretch to the full line width.
 */
class NoJustifySpan
