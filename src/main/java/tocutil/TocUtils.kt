package tocutil

import toc.TocItem
import tocitems.collapseAndCopy

object TocUtils {
    @JvmStatic
    fun collapseAndCopy(items: List<TocItem>): ArrayList<TocItem> = items.collapseAndCopy()
}
