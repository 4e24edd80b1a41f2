/*
 * Base for activities that can appear as a centred floating window. In floating mode, onCreate
 * makes the window transparent, centred and closable by a touch outside it. It then gives the root
 * view a dialog or rounded background and sizes the window, and the size is recomputed on each
 * configuration change. The base class's toolbar and portrait-lock steps are replaced with final
 * versions, and finish adds a slide-down animation in floating mode.
 */
package org.elvanor.arch.base

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.R as UtilCodeR
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.facebook.appevents.cloudbridge.d_2
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.helper.AppViewUtils
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import kotlin.math.min

abstract class FullScreenActivity : BaseActivity() {

    /**
     * Unlike the base version, no action bar is installed: the navigation icon calls onBackPressed
     * and menu clicks are reported as unhandled.
     */
    final override fun setupToolbar() {

        val toolbar = findViewById<View>(R.id.toolbar)
        if (toolbar != null && toolbar is Toolbar) {
            toolbar.setNavigationOnClickListener { onBackPressed() }
            toolbar.setOnMenuItemClickListener { false }
        }
    }

    final override fun applyPortraitLock() {

        // Same lock as the base version, but without the isPortraitLockEnabled switch.
        if (AppUtils.isPortraitLocked() && !AppViewUtils.isActivityTranslucent(this)) {

            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun applyFloatingWindowSize() {

        if (AppUtils.isFloatingMode()) {

            val width = ScreenUtils.getScreenWidth()
            val height = ScreenUtils.getScreenHeight()

            val params = window.attributes

            // Width is 73% of the shorter side; height is 62% of the screen height in portrait,
            // otherwise 500dp. For example, a 1080×2340 portrait screen gives 788 × 1450 px.
            params.width = (min(width, height) * 0.73).toInt()
            params.height = if (ScreenUtils.isPortrait()) (height * 0.62).toInt() else SizeUtils.dp2px(500f)

            window.attributes = params
        }
    }

    override fun finish() {

        KeyboardUtils.hideSoftInput(this)

        super.finish()

        if (AppUtils.isFloatingMode())
            // Called after super.finish so this exit animation is used for the closing transition.
            overridePendingTransition(R.anim.anim_slide_in_down, R.anim.anim_slide_out_down)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)

        applyFloatingWindowSize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        if (AppUtils.isFloatingMode()) {

            setFinishOnTouchOutside(true)

            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            window.setGravity(Gravity.CENTER)

            val contentView = findViewById<FrameLayout>(android.R.id.content).rootView
            when {
                // An absent or fully transparent colour background is replaced with
                // bg_alert_dialog, a bitmap background is redrawn with 12dp rounded corners, and
                // any other background is kept.
                contentView.background == null ||
                        (contentView.background is ColorDrawable &&
                                (contentView.background as ColorDrawable).color == 0) -> {

                    val bgAlertDialog = R.drawable.bg_alert_dialog
                    // The loader used depends on whether the drawable id matches either of the two
                    // utilcode attribute ids.
                    val drawable = if (bgAlertDialog != UtilCodeR.attr.selectableItemBackground &&
                        bgAlertDialog != UtilCodeR.attr.actionBarItemBackground) {

                        d_2.s(this, bgAlertDialog) as Drawable
                    }
                    else {

                        d0_2.G0(this, bgAlertDialog)
                    }

                    contentView.background = drawable
                }

                contentView.background is BitmapDrawable -> {

                    val bg = (contentView.background as BitmapDrawable).bitmap

                    val roundBg = RoundedBitmapDrawableFactory.create(resources, bg)
                    roundBg.setCornerRadius(SizeUtils.dp2px(12f).toFloat())

                    contentView.background = roundBg
                }
            }

            // The window is sized last, after its background is set.
            applyFloatingWindowSize()
        }
    }
}
