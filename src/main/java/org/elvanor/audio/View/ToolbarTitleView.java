/*
 * Shows a single-line title that scrolls as a marquee without end when its ellipsize is MARQUEE,
 * and is cut with an ellipsis otherwise. Because isFocused always returns true, the marquee keeps
 * running. Inside a Toolbar it clears the toolbar's title and start insets. Inside any other
 * ViewGroup it sets its width to leave 48 dp free on each side. Each case posts a
 * ToolbarTitleRunnable with mode 0, 1 or 2, the last after a configuration change. setCustomCrop
 * caps the width to the parent minus a pixel margin on each side.
 */
package org.elvanor.audio.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;


import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import app.ui.listener.ToolbarTitleRunnable;

@SuppressLint("AppCompatCustomView")
public class ToolbarTitleView extends TextView {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }

    public ToolbarTitleView(Context context) {
        super(context);
        this.setupMarquee();
    }

    public ToolbarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupMarquee();
    }

    public ToolbarTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupMarquee();
    }

    public final void setupMarquee() {
        this.setSingleLine();
        // The marquee setup runs only when the ellipsize read from the attributes by the
        // constructors is already MARQUEE. Any other value, including none, becomes END.
        if (this.getEllipsize() == TextUtils.TruncateAt.MARQUEE) {
            this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            this.setFreezesText(true);
            this.setHorizontallyScrolling(true);
            // A repeat limit of -1 scrolls the marquee without end.
            this.setMarqueeRepeatLimit(-1);
            this.setHorizontalFadingEdgeEnabled(true);
            return;
        }
        this.setEllipsize(TextUtils.TruncateAt.END);
    }

    // Always reported as focused so the marquee keeps running
    @Override
    public final boolean isFocused() {
        return true;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing the toolbar's title and insets leaves this view as the only visible title,
        // flush with the start edge.
        if (getParent() instanceof Toolbar) {
            ((Toolbar) getParent()).setContentInsetStartWithNavigation(0);
            ((Toolbar) getParent()).setContentInsetsAbsolute(0, 0);
            ((Toolbar) getParent()).setTitle("");

            post(new ToolbarTitleRunnable(this, 0));
        } else if (getParent() instanceof ViewGroup) {
            post(new ToolbarTitleRunnable(this, 1));

            ViewGroup.LayoutParams lp = getLayoutParams();
            // The width leaves SizeUtils.dp2px(48.0F) free on each side of the parent's current width,
            // or of the screen width while the parent has not been laid out yet.
            int parentWidth = ((ViewGroup) getParent()).getWidth();
            if (parentWidth == 0) {
                parentWidth = ScreenUtils.getScreenWidth();
            }
            // For example, at density 3, a 1080 px parent and dp2px(48) = 144 give 1080 - 288 =
            // 792 px.
            lp.width = parentWidth - SizeUtils.dp2px(48.0F) * 2;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        if (getParent() instanceof Toolbar) {
            post(new ToolbarTitleRunnable(this, 2));

            ViewGroup.LayoutParams lp = getLayoutParams();
            // Uses the toolbar's width at the moment the configuration change arrives, with no
            // screen-width fallback.
            lp.width = ((Toolbar) getParent()).getWidth() - SizeUtils.dp2px(48.0F) * 2;
        }
    }

    /**
     * Focus changes are swallowed without calling super, so TextView's own focus handling never
     * runs for this view.
     */
    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    public void setCustomCrop(int crop) {
        int parentWidth;
        if (getParent() != null) {
            // A measure spec of 0 is UNSPECIFIED with size 0, so an unmeasured parent reports the
            // width its content wants.
            if (((View) this.getParent()).getMeasuredWidth() == 0) {
                ((View) this.getParent()).measure(0, 0);
            }
            parentWidth = ((View) this.getParent()).getMeasuredWidth();
        } else {
            parentWidth = ScreenUtils.getScreenWidth();
        }
        // crop is in pixels and applies to each side. For example, a 1000 px parent with crop 100
        // gives a maximum width of 800 px.
        this.setMaxWidth(parentWidth - crop * 2);
    }

}
