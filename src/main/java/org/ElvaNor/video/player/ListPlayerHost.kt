package org.elvanor.video.player

/**
 * A player screen that plays a list; each screen answers the calls that its list makes.
 */
interface ListPlayerHost {
    fun onPlayIndexChanged(currentIndex: Int) {}

    fun onPlayNextDone() {}

    fun onItemSelected(i: Int) {}

    fun refresh() {}

    fun onRelease() {}

    fun reloadData() {}

    fun onPlayPositionChanged(position: Int) {}
}
