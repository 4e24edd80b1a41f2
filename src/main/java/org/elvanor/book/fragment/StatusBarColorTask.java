/*
 * Runnable that calls applySystemBars on the activity, cast to BaseActivity, then sets its status
 * bar to the toolbar color; mode picks a switch branch, but both branches run the same steps.
 */
package org.elvanor.book.fragment;

import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;


import org.elvanor.arch.R;
import com.blankj.utilcode.util.Utils;
import org.elvanor.arch.base.BaseActivity;

/*System Bar Changer*/
public final class StatusBarColorTask implements Runnable {

    public final int mode;
    /**
     * Must be a BaseActivity, otherwise run throws ClassCastException at the cast.
     */
    public final FragmentActivity activity;

    public StatusBarColorTask(FragmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((BaseActivity) activity).applySystemBars();
                // The color is resolved through the application context.
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(Utils.getApp(), R.color.toolbar_color));
                break;
            default:
                ((BaseActivity) activity).applySystemBars();
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(Utils.getApp(), R.color.toolbar_color));
                break;
        }
    }
}
