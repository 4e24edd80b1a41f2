package tocitems

import toc.TocItem

/**
 * A fresh list of collapsed copies, so that expanding entries in one adapter leaves the source
 * table of contents untouched.
 */
fun List<TocItem>.collapseAndCopy(): ArrayList<TocItem> = mapTo(ArrayList(size)) { it.collapsedCopy() }
