package org.elvanor.audio.Adapter;

import android.view.View;

public final class AudioSheetCallback implements callback.ItemTouchAdapter, dialog.SheetDialog {
    public final AudioSheetAdapter sheetAdapter;

    public AudioSheetCallback(AudioSheetAdapter audioSheetAdapter) {
        this.sheetAdapter = audioSheetAdapter;
    }

    /** A playlist was created from the sheet list: the list is refreshed as after a move. */
    @Override
    public void refresh() {
        onComplete();
    }

    @Override
    public final void onComplete() {
        AudioSheetAdapter audioSheetAdapter = this.sheetAdapter;
        View recyclerView = audioSheetAdapter.getRecyclerView();
        // With no recycler view set, nothing is scheduled; otherwise the action runs on that
        // view's UI thread after the delay.
        if (recyclerView != null) {
            // Runs a deferred adapter action after 500 ms.
            recyclerView.postDelayed(new androidx.activity.b_2(audioSheetAdapter, 27), 500L);
        }
    }
}
