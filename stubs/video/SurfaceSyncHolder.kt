package video

import android.window.SurfaceSyncGroup

/** media3 internal (a player view's surface sync, Android 14+): the sync group of the pending surface change. */
class SurfaceSyncHolder {
    var syncGroup: SurfaceSyncGroup? = null
}
