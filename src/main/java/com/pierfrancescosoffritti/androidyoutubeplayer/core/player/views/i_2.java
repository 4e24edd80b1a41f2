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
        // Action 0 handles playback. Any other value toggles fullscreen.
        switch (a) {
            case 0:
                // When i is set, b() runs directly; otherwise m_2 is posted to the player's d.
                if (webUiView.i) {
                    playerView.getLegacyTubePlayerView$youtubeplayer_release().getYouTubePlayer$youtubeplayer_release().b();
                } else {
                    WebViewYouTubePlayer player = playerView.getLegacyTubePlayerView$youtubeplayer_release()
                            .getYouTubePlayer$youtubeplayer_release();
                    player.d.post(new m_2(player, 1));
                }
                break;
            default:
                // The manual flag is true only while k() or j() runs, and is reset right after.
                webUiView.setFullScreenFromManual(true);
                if (playerView.s)
                    playerView.k();
                else playerView.j();
                webUiView.setFullScreenFromManual(false);
                break;
        }
    }
}
