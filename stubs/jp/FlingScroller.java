package jp;

import android.content.Context;
import android.widget.OverScroller;

/** PhotoView's scroller wrapper (machine-made package): the OverScroller a fling runs on. */
public class FlingScroller {
    public final OverScroller scroller;

    public FlingScroller(Context context) {
        this.scroller = new OverScroller(context);
    }
}
