package org.elvanor.arch.base;

/**
 * These are lifecycle-stage hooks plus onRefresh. Every implementer must provide all seven.
 */
public interface LifecycleCallbacks {
    void onCreate2();

    void onResume2();

    void onPause2();

    void onStop2();

    void onDestroy2();

    void onRefresh();

    void onStart2();
}
