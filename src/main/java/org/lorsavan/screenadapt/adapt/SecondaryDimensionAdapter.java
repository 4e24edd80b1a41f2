/*
 * A distinct ViewAdapter type whose constructor forwards all four arguments unchanged.
 */
package org.lorsavan.screenadapt.adapt;

import android.view.View;

public final class SecondaryDimensionAdapter extends ViewAdapter {
    public SecondaryDimensionAdapter(View view, int rtlValue, int ltrValue, int kind) {
        super(view, rtlValue, ltrValue, kind);
    }
}
