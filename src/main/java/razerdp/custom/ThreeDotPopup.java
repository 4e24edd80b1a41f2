/*
 * Abstract popup whose content is inflated from a layout id supplied by the subclass. Besides that
 * content, the popup holds a hidden 1 by 1 child that reports configuration changes back to it.
 * Its show method w measures the content and compares it with the screen space below the anchor.
 * It then picks one of two placements, mirrored for right-to-left layouts, and only the first of
 * them installs scale-style show and dismiss animations. Instance field initializers run after the
 * superclass constructor returns, so d and e_2 are already set when the constructor body calls
 * b().
 */
package razerdp.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.activity.c_2;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.PopupHelperNames;
import razerdp.util.animation.b_2;
import razerdp.util.animation.ScaleConfig;
import razerdp.util.animation.e;
import razerdp.widget.QuickPopup;
import app.util.CommonUtils;

public abstract class ThreeDotPopup extends QuickPopup {

    public static final int DEFAULT_OFFSET;

    static {
        DEFAULT_OFFSET = 0;
    }

    public ThreeDotPopup(Context context) {
        // The two -2 arguments equal ViewGroup.LayoutParams.WRAP_CONTENT.
        super(context, -2, -2,
                new AnimatedPopup(context)
        );
        // b() is overridable and runs inside this constructor, before any subclass constructor
        // body or subclass field initializer. getContentLayoutId() and any override of b() must
        // therefore not depend on subclass instance fields.
        setContentView(b());
    }

    /** The popup's settings and its context, under the short names the audio popups use. */
    public final PopupHelperNames d = new PopupHelperNames(this);
    /**
     * Captures getContext() once, right after the superclass constructor has run.
     */
    public final Context e_2 = getContext();

    public abstract int getContentLayoutId();

    /** The popup library's earlier short names: dismiss, and inflate a layout as the popup's content. */
    public void k() { dismiss(); }

    public final View j(int layoutId) { return createPopupById(layoutId); }

    /**
     * Non-ViewGroup roots are returned as is, with no configuration-change child attached.
     */
    public View b() {
        View view = createPopupById(getContentLayoutId());

        if (view instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) view;
            EmptyView emptyView = new EmptyView(getContext());
            // The 1 by 1 pixel size keeps the child attached while it takes almost no space.
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
            emptyView.setOnConfigChange(new c_2(this, 1));

            rootView.addView(emptyView);
        }

        return view;
    }

    public void w(View anchor) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);

        // Measuring with 0 for both specs gives the content's unconstrained natural size, which
        // getMeasuredHeight() reads further down.
        getContentView().measure(0, 0);

        // 判断锚点下方剩余的高度是否放得下内容, 放不下就换个方式显示
        int screenHeight;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // With -1, blankHeight turns negative for any anchor below the status bar, which
            // forces the first placement branch.
            screenHeight = -1;
        } else {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            screenHeight = size.y;
        }
        // Space is the screen height minus the anchor top, measured below the status bar. Example:
        // a screen 2000 tall, an anchor at y 1500 and a status bar of 60 give 2000 - 1440 = 560.
        // If the content is 600 tall, then 560 < 600 and the first branch runs.
        int blankHeight = screenHeight - (anchorLocation[1] - Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")));
        boolean isUseAlignAnchor = blankHeight < getContentView().getMeasuredHeight();

        if (isUseAlignAnchor) {
            if (!CommonUtils.isRtl(anchor.getContext())) {
                setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.LEFT | Gravity.TOP);
                setOffsetX((int) (anchor.getWidth() + CommonUtils.dpToPx(10)));
                setOffsetY((int) (CommonUtils.dpToPx(24)));
            } else {
                setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.RIGHT | Gravity.TOP);
                setOffsetX((int) (-(anchor.getWidth() + CommonUtils.dpToPx(10))));
                setOffsetY((int) (CommonUtils.dpToPx(24)));
            }

            /// 显示动画
            AnimatedPopup showPopup = (AnimatedPopup) getConfig();
            // Three parts are added in order: b_2.o, then a side chosen by direction (e.r for
            // right-to-left, otherwise e.s), and finally e.u.
            j_2 showBuilder = new j_2(21, false);
            showBuilder.l(b_2.o);
            ScaleConfig rtlShowSide = e.r;
            ScaleConfig showSide = CommonUtils.isRtl(showPopup.context) ? rtlShowSide : null;
            showBuilder.l(showSide == null ? e.s : showSide);
            showBuilder.l(e.u);
            Animation showAnim = showBuilder.B();
            showAnim.setInterpolator(new DecelerateInterpolator());
            showAnim.setDuration(100L);
            setShowAnimation(showAnim);

            /// 关闭动画
            AnimatedPopup closePopup = (AnimatedPopup) getConfig();
            j_2 closeBuilder = new j_2(21, false);
            closeBuilder.l(b_2.p);
            ScaleConfig rtlCloseSide = e.s;
            ScaleConfig closeSide = CommonUtils.isRtl(closePopup.context) ? rtlCloseSide : null;
            // The dismiss side is the reverse of the show side: e.s for right-to-left and e.r
            // otherwise.
            closeBuilder.l(closeSide != null ? closeSide : rtlShowSide);
            closeBuilder.l(e.t);
            Animation closeAnim = closeBuilder.z();
            closeAnim.setInterpolator(new DecelerateInterpolator());
            closeAnim.setDuration(100L);
            setDismissAnimation(closeAnim);
        } else {
            if (!CommonUtils.isRtl(anchor.getContext())) {
                setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT | Gravity.TOP);
                setOffsetX((int) (CommonUtils.dpToPx(10)));
            } else {
                setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.LEFT | Gravity.TOP);
                setOffsetX((int) (-CommonUtils.dpToPx(10)));
            }
        }

        // The gravity, offsets and animations must all be set before this call for them to apply
        // to the shown window.
        showPopupWindow(anchor);
    }
}
