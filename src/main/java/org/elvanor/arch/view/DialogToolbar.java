/*
 * Toolbar for dialogs whose back icon and cancel menu are switched on by layout attributes, and
 * whose title padding is set through Toolbar's private title view. The two- and three-argument
 * constructors run loadAttributes after the base constructor, which sets backEnabled and
 * cancelEnabled. The setTitle overrides then read backEnabled: without a back icon the title gets
 * 24dp start padding, while with a back icon it is left at zero. With the one-argument constructor
 * both flags stay false, so titles are padded.
 */
package org.elvanor.arch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;


import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import java.lang.reflect.Field;

import org.elvanor.arch.R;
import org.elvanor.arch.customSystemViews.CustomToolbar;

public class DialogToolbar extends CustomToolbar {

    public static final int UNSET = 0;

    /**
     * Read from the back attribute with a default of true; when false, every setTitle call pads
     * the title.
     */
    public boolean backEnabled;
    public boolean cancelEnabled;

    public DialogToolbar(@NonNull Context context) {
        super(context);
    }

    public final void postDeferredSetup() {
        // Hands a b_2 made from this toolbar and 21 to post, so it runs later from the view's
        // message queue rather than inside this call.
        post(new b_2(this, 21));
    }

    public final void loadAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Defaults apply when attrs is null or lacks the attribute; the TypedArray is recycled
        // once both flags are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DialogToolbar);
        backEnabled = a.getBoolean(R.styleable.DialogToolbar_back, true);
        cancelEnabled = a.getBoolean(R.styleable.DialogToolbar_cancel, false);
        a.recycle();

        if (backEnabled) {
            setNavigationIcon(R.drawable.ic_backspace);
            // The base constructor may already have padded the title before the flags were read.
            clearTitleMargin();
        } else {
            setNavigationIcon(null);
            // Without a back icon the start title margin is zeroed; the 24dp padding comes later,
            // from setTitle.
            setTitleMarginStart(0);
        }
        if (cancelEnabled) {
            inflateMenu(R.menu.menu_cancel);
            // SRC_IN keeps the cancel icon's shape and replaces its colour with text1.
            getMenu().findItem(R.id.item_cancel).getIcon().setColorFilter(ColorUtils.getColor(R.color.text1), PorterDuff.Mode.SRC_IN);
        }
    }

    // On large screens the title is padded to line up with the content.
    public final void adjust() {
        fixTitleMargin();
    }

    /** The tablet screens' toolbar: its title lines up with the content. */
    public final void applyTabletStyle() {
        adjust();
    }

    // Toolbar keeps its title view private, so it is reached by reflection to pad the title.
    public final void fixTitleMargin() {
        try {
            // The lookup uses Toolbar.class rather than getClass() because the field is declared
            // there; any reflection failure is printed and leaves the padding as it was.
            Field field = Toolbar.class.getDeclaredField("mTitleTextView");
            field.setAccessible(true);
            // The title view can still be null here, in which case nothing is padded.
            TextView titleView = (TextView) field.get(this);
            if (titleView != null) {
                // setPaddingRelative follows layout direction, so in right-to-left layouts the
                // 24dp lands on the right.
                titleView.setPaddingRelative(SizeUtils.dp2px(24f), 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearTitleMargin() {
        try {
            // Same reflective lookup as fixTitleMargin, but all four paddings are reset to zero.
            Field field = Toolbar.class.getDeclaredField("mTitleTextView");
            field.setAccessible(true);
            TextView titleView = (TextView) field.get(this);
            if (titleView != null) {
                titleView.setPaddingRelative(0, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle(int resId) {
        // Super runs first so the title view holds the new title before it is padded.
        super.setTitle(resId);
        if (!backEnabled) {
            fixTitleMargin();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (!backEnabled) {
            fixTitleMargin();
        }
    }

    public DialogToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public DialogToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }
}
