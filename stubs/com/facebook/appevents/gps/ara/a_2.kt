package com.facebook.appevents.gps.ara

import android.window.SurfaceSyncGroup

/** media3's surface-sync helper under a machine-made name (Android 14+): a new sync group for a player's surface. */
object a_2 {
    @JvmStatic
    fun r(): SurfaceSyncGroup = SurfaceSyncGroup("exo-sync-b-334901521")
}
