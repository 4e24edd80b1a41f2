/*
 * Click listener whose action code chooses what a tap does. Action 0 pauses the player when the
 * web UI reports playing and plays it otherwise. Any other value toggles fullscreen, with the web
 * UI's manual-fullscreen flag raised around the toggle.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.view.View;

public final class i_2 implements View.OnClickListener {
    public final int a;
    public final WebUiControllerView c;
    public final YouTubePlayerView d;

    public i_2(WebUiControllerView webUiView, YouTubePlayerView playerView, int action) {
        this.a = action;
        this.c = webUiView;
        this.d = playerView;
    }

    @Override
    public final void onClick(View view) {
        WebUiControllerView webUiView = c;
        YouTubePlayerView playerView = d;
        switch (a) {
            case 0:
                if (webUiView.isPlaying()) {
                    // The player is reached through getYouTubePlayerWhenReady, so the command goes
                    // through that callback rather than to a stored player.
                    playerView.getYouTubePlayerWhenReady(player -> player.pause());
                } else {
                    playerView.getYouTubePlayerWhenReady(
                            player -> player.play());
                }
                break;
            default:
                // The flag is true only while the calls between here and the reset below are
                // running.
                webUiView.setFullScreenFromManual(true);
                // When getS reports true for this view, k handles the toggle instead of the
                // player's own toggleFullscreen.
                if (org.elvanor.video.player.PlayerViewCallsKt.getS(playerView))
                    org.elvanor.video.player.PlayerViewCallsKt.k(playerView);
                else playerView.getYouTubePlayerWhenReady(player -> player.toggleFullscreen());
                webUiView.setFullScreenFromManual(false);
                break;
        }
    }
}
