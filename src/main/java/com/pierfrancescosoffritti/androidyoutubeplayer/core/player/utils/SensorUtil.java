package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

import orientation.SensorOrientationListener;

public class SensorUtil implements LifecycleObserver {

    public org.elvanor.audio.AudioRoom.RecentPlayDao g;
    public WeakReference<Context> e;

    public int a;
    public int c;
    public SensorOrientationListener d;
    // The screen orientation and the angle again, under the names the full-screen helper reads,
    // and the callback told when the device turns to portrait (a) or landscape (b).
    public int f;
    public int n;
    public a_2 b;

    /** Follows the device's rotation while [owner] (an activity) is started. */
    public SensorUtil(LifecycleOwner owner, a_2 callback) {
        e = new WeakReference<>((Context) owner);
        b = callback;
        owner.getLifecycle().addObserver(this);
    }

    public interface a_2 {
        void a();

        void b();
    }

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
