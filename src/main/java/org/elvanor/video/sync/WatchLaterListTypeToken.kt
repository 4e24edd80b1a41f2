/*
 * Captures the full ArrayList<CustomPlaylist> type so Gson can deserialize lists of playlists.
 */
package org.elvanor.video.sync

import com.google.gson.reflect.TypeToken
import org.elvanor.arch.api.entity.CustomPlaylist

class WatchLaterListTypeToken : TypeToken<ArrayList<CustomPlaylist>>()
