/*
 * Click listener shared by several controls: the mode fixed at construction picks which static
 * AudioMusicController action runs on each click.
 */
package org.elvanor.audio;

import android.view.View;

public final class AudioControlClickListener implements View.OnClickListener {
    public final int mode;
    public final AudioMusicController controller;

    public AudioControlClickListener(AudioMusicController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 toggles play and pause, 1 shows the playlist, any other value opens the player
        // screen; the clicked view is ignored.
        switch (mode) {
            case 0:
                AudioMusicController.togglePlayPause(controller);
                return;
            case 1:
                AudioMusicController.showPlaylist(controller);
                return;
            default:
                AudioMusicController.openPlayerScreen(controller);
                return;
        }
    }
}
