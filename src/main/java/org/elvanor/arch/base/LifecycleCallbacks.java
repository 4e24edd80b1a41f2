package org.elvanor.arch.base;

/**
 * The music service's events that an audio screen passes on to its listeners: onRefresh when the
 * service binds (and on a media store change), onServiceDisconnected when it drops, and one call
 * per state broadcast (new track, play state, queue); nothing calls onCreate2 or onPause2. Every
 * implementer must provide all seven.
 */
public interface LifecycleCallbacks {
    void onCreate2();

    void onMetaChangeReceived();

    void onPause2();

    void onPlayStateChangeReceived();

    void onQueueChangeReceived();

    void onRefresh();

    void onServiceDisconnected();
}
