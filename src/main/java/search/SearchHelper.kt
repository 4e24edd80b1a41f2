package search

object SearchHelper {
    /**
     * Marks that end a sentence, in the scripts the books use: a search passage starts right
     * after the nearest one before the match.
     */
    @JvmField
    var punctuation: List<String>? = listOf(
        "。", "！", "？", "；", "…", ".", "!", "?", ";", "\n", "\u3000", "؟", "۔"
    )
}
