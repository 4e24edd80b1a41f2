/*
 * Registers a listener made from this and 4 on view at construction, so view must be non-null;
 * subclasses supply adapt.
 */
package org.lorsavan.screenadapt.adapt;

import android.view.View;

public abstract class ViewAttachAdapter {
    public final View view;

    public ViewAttachAdapter(View view) {
        this.view = view;
        view.addOnAttachStateChangeListener(new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.e(this, 4));
    }

    public abstract void adapt();
}
