package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.view.View;

import org.lorsavan.screenadapt.adapt.ViewAttachAdapter;

/**
 * Attach-state listener; the kind given at construction selects the role. 0: the player controls
 * (owner g_2) drop their pending delayed hide when detached; 4: a screen adapter (owner
 * ViewAttachAdapter) adapts its view once it is attached.
 */
public final class e implements View.OnAttachStateChangeListener {
    public final Object a;
    public final int b;

    public e(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        if (b == 4) {
            ((ViewAttachAdapter) a).adapt();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (b == 0) {
            g_2 controls = (g_2) a;
            controls.e.removeCallbacks(controls.d);
        }
    }
}
