// Library values as the app's merged runnable reads them: the video player bridge's player, a text view's layout.
package app.callbacks

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge

val YouTubePlayerBridge.YouTubePlayerBridgeCallbacks.instance: YouTubePlayer get() = getInstance()

/** The text's line layout, as the article scroll restore reads it (null before layout). */
val android.widget.TextView.textLayout: android.text.Layout? get() = layout
