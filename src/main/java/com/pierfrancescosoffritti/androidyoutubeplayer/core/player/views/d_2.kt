package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

/** [YouTubePlayerEventListener] under the short name its callers use (Java ones included). */
class d_2(target: Any, kind: Int) : YouTubePlayerListener by YouTubePlayerEventListener(target, kind)

/** addYouTubePlayerListener under the short name the player screens call. */
fun YouTubePlayerView.g(listener: YouTubePlayerListener): Boolean = addYouTubePlayerListener(listener)
