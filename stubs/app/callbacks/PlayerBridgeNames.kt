// Library values as the app's merged runnable reads them: the video player bridge's player.
package app.callbacks

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge

val YouTubePlayerBridge.YouTubePlayerBridgeCallbacks.instance: YouTubePlayer get() = getInstance()
