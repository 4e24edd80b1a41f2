/*
 * Subclassing TypeToken keeps the list's element type, which erasure would otherwise drop at
 * runtime.
 */
package org.elvanor.video.sync

import com.google.gson.reflect.TypeToken
import org.elvanor.arch.api.entity.CustomPlaylist

class WatchLaterListTypeToken2 : TypeToken<ArrayList<CustomPlaylist>>()
