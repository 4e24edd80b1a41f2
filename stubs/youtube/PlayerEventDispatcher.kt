// Replacement for the video player library's internal bridge that hands the player's events to
// its listeners: it holds the callbacks that know the player and its listeners.
package youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge

class PlayerEventDispatcher(val registry: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)
