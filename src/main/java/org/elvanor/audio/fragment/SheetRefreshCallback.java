/*
 * Refreshes a MineFragment's playlist list both when its data is ready and when the sheet dialog
 * reports a created playlist, by posting a b_2 task for the fragment's adapter on that adapter's
 * RecyclerView.
 */
package org.elvanor.audio.fragment;

import android.view.View;

import androidx.activity.b_2;

import listener.OnDataReadyListener;

import org.elvanor.audio.Adapter.AudioSheetAdapter;

public final class SheetRefreshCallback implements OnDataReadyListener, dialog.SheetDialog {
    public final MineFragment fragment;

    public SheetRefreshCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    /** A playlist was created: the fragment's list is refreshed as when its data is ready. */
    @Override
    public void refresh() {
        onDataReady();
    }

    @Override
    public final void onDataReady() {
        // A missing adapter or RecyclerView skips the refresh silently; otherwise the task runs on
        // the view's message queue 500 ms later.
        AudioSheetAdapter audioSheetAdapter = this.fragment.getAdapter();
        if (audioSheetAdapter != null) {
            View view = audioSheetAdapter.getRecyclerView();
            if (view != null) {
                Runnable task = new b_2(audioSheetAdapter, 27);
                view.postDelayed(task, 500L);
            }
        }
    }
}
