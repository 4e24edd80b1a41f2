/*
 * Adds nothing to ViewAdapter; its constructor forwards view, rtlValue, ltrValue and kind
 * unchanged.
 */
package org.lorsavan.screenadapt.adapt;

import android.view.View;

public final class PrimaryDimensionAdapter extends ViewAdapter {
    public PrimaryDimensionAdapter(View view, int rtlValue, int ltrValue, int kind) {
        super(view, rtlValue, ltrValue, kind);
    }
}
