/*
 * Controller for a player's web control view that shows or hides the controls and hides them again
 * automatically. The constructor hooks three listeners into the player and the controls view and
 * prepares b_2 as a runnable for the Handler. g(show) runs a 300 ms animator between 0 and 36 dp
 * in pixels, whose values a_2 applies and whose end f_2 handles. h(true) restarts a 4 s timer that
 * runs b_2, and h(false) restores full opacity, shows the controls and cancels that timer. The
 * Handler binds to the constructing thread's Looper, so construct this on a Looper thread.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.R;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class g_2 extends AbstractYouTubePlayerListener {
    public final WebUiControllerView a;
    public final b_2 d;

    public boolean b;
    public boolean c;
    public final Handler e;
    public boolean f;

    public g_2(WebUiControllerView controlsView, YouTubePlayerView playerView) {
        this.a = controlsView;

        playerView.addYouTubePlayerListener(
                new d_2(this, 0));

        playerView.setOnClickListener(new ControlsTapListener(this));

        controlsView.addOnAttachStateChangeListener(new e(this, 0));
        c = true;
        d = new b_2(this, 0);
        e = new Handler();
    }

    public final void g(boolean show) {
        try {
            if ((a.getId() == (R.id.controls))) {
                // When f is true, all animation is suppressed.
                if (f) return;
                // A request for the state the view is already in returns early, so repeated calls
                // start no extra animator.
                if (show && (a.getVisibility() == View.VISIBLE)) return;
                if (!show && (a.getVisibility() == View.GONE)) return;
                // The + 0.5f rounds when converting dp to pixels. For example, density 2.75 gives
                // 99.5, which becomes 99.
                int i = (int) (Resources.getSystem().getDisplayMetrics().density * 36 + 0.5f);
                final ValueAnimator va = show ? ValueAnimator.ofInt(0, i) : ValueAnimator.ofInt(i, 0);
                // 动画时长
                va.setDuration(300);
                // 监听
                va.addUpdateListener(new a_2(this, 0));
                va.addListener(new f_2(show, this));
                va.start();
            }
        } catch (Exception ignored) {
        }
    }

    public final void h(boolean controlsShown) {
        this.c = controlsShown;
        if (controlsShown) {
            // Removing first means repeated calls restart the 4 s countdown instead of queuing
            // several hides.
            e.removeCallbacks(d);
            e.postDelayed(d, 4000);
        } else {
            a.animate().alpha(1f);
            g(true);
            e.removeCallbacks(d);
        }
    }
}
