package org.elvanor.video.player

/**
 * A player screen that plays a list; each screen answers the calls that its list makes.
 */
interface ListPlayerHost {
    fun onPlayIndexChanged(currentIndex: Int) {}

    fun onPlayNextDone() {}

    /** A row of the up-next list was tapped: the screens of one article's or news item's list play it as these. */
    fun onItemSelected(i: Int) { onPlayIndexChanged(i); onPlayPositionChanged(i) }

    fun refresh() {}

    fun onRelease() {}

    fun reloadData() {}

    fun onPlayPositionChanged(position: Int) {}
}
