/*
 * Binds one sheet-list view holder to one view in two final fields so both pass around as a single
 * value.
 */
package org.elvanor.audio.Adapter;

import android.view.View;

public final class SheetHolderViewPair {
    public final AudioSheetAdapter.SongSheetsViewHolder holder;
    public final View view;

    public SheetHolderViewPair(AudioSheetAdapter.SongSheetsViewHolder songSheetsViewHolder, View view) {
        this.holder = songSheetsViewHolder;
        this.view = view;
    }
}
