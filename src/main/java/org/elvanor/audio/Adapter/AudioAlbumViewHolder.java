/*
 * Wraps one row view as a ScreenViewHolder, adding no state or behavior.
 */
package org.elvanor.audio.Adapter;

import android.view.View;

import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder;

public final class AudioAlbumViewHolder extends ScreenViewHolder {
    public AudioAlbumViewHolder(View view) {
        super(view);
    }
}
