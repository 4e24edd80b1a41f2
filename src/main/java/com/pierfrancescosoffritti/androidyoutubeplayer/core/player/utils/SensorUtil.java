package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

import orientation.SensorOrientationListener;

public class SensorUtil implements LifecycleObserver {

    public org.elvanor.audio.AudioRoom.RecentPlayDao g;
    public WeakReference<Context> e;

    public int a;
    public int c;
    public SensorOrientationListener d;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        // A new listener is built on every start. The context comes through a weak reference, so
        // it may already be null here.
        d = new SensorOrientationListener(this, e.get());
        d.enable();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        // Guards against a stop that arrives before any start has created the listener.
        if (d != null) {
            d.disable();
        }
    }
}
