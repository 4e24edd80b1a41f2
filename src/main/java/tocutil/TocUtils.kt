package tocutil

import toc.TocItem
import tocitems.collapseAndCopy

object TocUtils {
    @JvmStatic
    fun collapseAndCopy(items: List<TocItem>): ArrayList<TocItem> = items.collapseAndCopy()

    /** A blank anchor counts as none, so it compares equal to an empty one. */
    @JvmStatic
    fun blankToEmpty(anchor: String?): String = if (anchor.isNullOrBlank()) "" else anchor
}
