package org.elvanor.cag.app;

import androidx.fragment.app.u0_2;

/**
 * Keeps the MainActivity reference and declares no methods of its own.
 */
public final class MainActivityCallback implements u0_2 {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }
}
