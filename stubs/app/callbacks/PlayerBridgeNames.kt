// The video player library's bridge callbacks as the app's merged runnable reads them.
package app.callbacks

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge

val YouTubePlayerBridge.YouTubePlayerBridgeCallbacks.instance: YouTubePlayer get() = getInstance()
val YouTubePlayerBridge.YouTubePlayerBridgeCallbacks.listeners get() = getListeners()
