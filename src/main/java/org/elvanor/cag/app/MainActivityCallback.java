package org.elvanor.cag.app;

import androidx.fragment.app.FragmentManager;

/**
 * Keeps the MainActivity reference; a back stack change needs nothing of it.
 */
public final class MainActivityCallback implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
    }
}
