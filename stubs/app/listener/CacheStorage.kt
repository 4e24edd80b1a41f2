// Stand-in for media3-ui PlayerControlView's private playback speed list as the shared list click
// listener reads it: the selected row, the speeds and the player controls it belongs to.
package app.listener

import playerui.ControlViewInternals

abstract class CacheStorage {
    abstract val selectedIndex: Int
    abstract val options: FloatArray
    abstract val playerView: ControlViewInternals
}
