/*
 * Builds the reading-settings popup and keeps its controls in step with ReadSettings.instance,
 * which every control both reads at setup and writes back on change. The companion helpers take
 * the content view as an argument and restyle the font-size buttons and the brightness slider from
 * the current settings; the slider and the auto-brightness checkbox both call applyThemeTint after
 * changing isAutoBrightness. Show and dismiss animations each have two variants, chosen by
 * AppUtils.isSimpleAnimationMode() and, in simple mode, by orientation. The page-turn and
 * screen-save rows and their subpages stay only when the top activity is a BookReadActivity;
 * otherwise they are removed by index. When AppUtils.shouldSyncSystemUi() is true, the popup
 * observes NightModeManager, so its context must then be a LifecycleOwner.
 */
package org.elvanor.book.readsettings

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.iterator
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.BrightnessUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.e
import com.google.android.gms.measurement.internal.a_2
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2
import kotlinx.android.synthetic.main.popup_read_settings.view.*
import nightmode.NightModeManager
import nightmode.ThemeManager
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.BookReadActivity
import org.elvanor.book.R
import razerdp.util.animation.Direction
import razerdp.util.animation.b_2
import razerdp.util.animation.g_2
import selection.ChoiceGroup
import app.reader.settings.ReadSettings
import org.elvanor.arch.R as ArchR

/**
 * 本类是阅读页的阅读设置弹窗
 */
class ReadSettingsPopup(context: Context) : BaseReadPopup(context) {

    /**
     * These helpers take the content view as a parameter instead of using a popup instance, so the
     * public updateFontSizeButtons can be called from outside the popup.
     */
    companion object {

        // 更新字号加减按钮的可用状态
        fun updateFontSizeButtons(contentView: View?) {
            // A null view makes this a no-op.
            contentView ?: return
            val config = ReadSettings.instance
            // Only the exact values 12 and 28 count as limits: textSize 12 gives the minus button
            // (false, 0.5f) and the add button (true, 0.4f); textSize 20, or even 30, gives both
            // buttons (true, 0.4f).
            if (config.textSize == 12) {
                d0_2.i0(contentView.iv_font_size_minus, false, 0.5f)
            } else {
                d0_2.i0(contentView.iv_font_size_minus, true, 0.4f)
            }
            if (config.textSize == 28) {
                d0_2.i0(contentView.iv_font_size_add, false, 0.5f)
            } else {
                d0_2.i0(contentView.iv_font_size_add, true, 0.4f)
            }
        }

        // 根据自动亮度状态为亮度条着色
        private fun applyThemeTint(contentView: View?) {
            // With auto brightness on, the slider takes the tint_brightness_unchecked color; with
            // it off, the main color, so the two styles show which mode is active.
            val tintColorId = if (ReadSettings.instance.isAutoBrightness)
                ArchR.color.tint_brightness_unchecked
            else
                ArchR.color.main
            val tintColor = ContextCompat.getColor(Utils.getApp(), tintColorId)

            contentView?.sb_brightness?.setTint(tintColor)
            // The track color is derived from the same tint through d0_2.h0(0.2f, ...), so thumb
            // and track always follow the same resource choice.
            contentView?.sb_brightness?.setTrackColor(d0_2.h0(0.2f, tintColor))
            // The view is invalidated so the new tint and track color are drawn.
            contentView?.sb_brightness?.invalidate()
        }

    }

    override fun getLayoutId() = R.layout.popup_read_settings

    /**
     * In simple mode the preset members and the portrait/landscape choice are combined and the
     * built Animation is then given a decelerating interpolator and a 100 ms duration; otherwise
     * member values are set one by one, with durations of 100L and 150L, and the built result is
     * returned unchanged.
     */
    override fun onCreateShowAnimation(): Animation {
        if (AppUtils.isSimpleAnimationMode()) {
            val simpleAnimation = j_2(21, false).apply {
                l(b_2.o)
                // The dismiss animation uses the same two presets swapped by orientation, so in
                // each orientation show and dismiss use opposite members.
                l(if (AppUtils.isPortrait()) razerdp.util.animation.e.r else razerdp.util.animation.e.s)
                l(razerdp.util.animation.e.t)
            }.B()
            return simpleAnimation.apply {
                interpolator = DecelerateInterpolator()
                duration = 100
            }
        } else {
            val fastSwipeAnimation = j_2(21, false).apply {
                l(b_2(false, false).also {
                    it.d()
                    it.l = 0.5F
                    it.m = 1.0F
                    it.n = true
                    it.c = 100L
                })
                l(razerdp.util.animation.e().also {
                    it.m = 0.5F
                    it.l = 0.5F
                    it.o = 1.0F
                    it.n = 1.0F
                    it.q = true
                    it.p = true
                    it.d = 0.5F
                    it.e = 0.0F
                    it.c = 150L
                })
            }.B()
            return fastSwipeAnimation
        }
    }

    override fun onCreateDismissAnimation(): Animation {
        if (AppUtils.isSimpleAnimationMode()) {
            // Dismiss animations are built with z() where the show animations use B().
            val simpleAnimation = j_2(21, false).apply {
                l(b_2.p)
                l(if (AppUtils.isPortrait()) razerdp.util.animation.e.s else razerdp.util.animation.e.r)
                l(razerdp.util.animation.e.u)
            }.z()
            return simpleAnimation.apply {
                interpolator = DecelerateInterpolator()
                duration = 100
            }
        } else {
            // Outside simple mode the dismiss animation has a single member, b_2.p with c set to
            // 100L.
            val fastSwipeAnimation = j_2(21, false).apply {
                val hideAlpha = b_2.p
                hideAlpha.c = 100L
                l(hideAlpha)
            }.z()
            return fastSwipeAnimation
        }
    }

    /**
     * Everything inside this null check configures the view; the night-mode observer further down
     * is registered even when contentView is null.
     */
    override fun initContentView(contentView: View?) {
        if (contentView != null) {
            // 亮度调节
            contentView.sb_brightness.also {
                val config = ReadSettings.instance
                // A stored value of -1 means no manual brightness is saved, so the slider starts
                // from BrightnessUtils.getBrightness().
                val brightness = if (config.screenBrightness == -1)
                    BrightnessUtils.getBrightness()
                else
                    config.screenBrightness
                it.value = brightness.toFloat()
                // Dragging the slider stores its value as an Int; if auto brightness was on, it is
                // turned off first, so applyThemeTint then reads false and picks the main color.
                it.setOnValueChangedListener { _, value ->
                    val cacheInstance = ReadSettings.instance
                    cacheInstance.screenBrightness = value.toInt()
                    if (cacheInstance.isAutoBrightness) {
                        cacheInstance.isAutoBrightness = false
                        // The checkbox is updated to match the new setting so it no longer shows
                        // auto brightness as on.
                        contentView.brightnessCheckBox?.isChecked = cacheInstance.isAutoBrightness
                        applyThemeTint(contentView)
                    }
                }
            }
            // The checkbox listener is attached before the initial isChecked assignment below; the
            // explicit applyThemeTint call after that assignment sets the slider tint whether or
            // not the listener runs.
            contentView.brightnessCheckBox.setOnCheckedChangeListener { carbonCb, textColorAutoButton, checked ->
                ReadSettings.instance.isAutoBrightness = checked
                applyThemeTint(contentView)
            }
            contentView.brightnessCheckBox?.isChecked = ReadSettings.instance.isAutoBrightness
            applyThemeTint(contentView)

            // 字体大小
            updateFontSizeButtons(contentView)
            // The same listener class serves both buttons; the third argument is 0 for minus and 1
            // for add.
            contentView.iv_font_size_minus.setOnClickListener(ReadSettingsClickListener(this, contentView, 0))
            contentView.iv_font_size_add.setOnClickListener(ReadSettingsClickListener(this, contentView, 1))

            // 行间距
            val rgLineSpacing = ChoiceGroup(contentView.rfbl_line_spacing as ViewGroup)
            // The checked line-spacing icon is tinted with the main color and unchecked ones with
            // tint_theme_icon; on API 21 and lower a SRC_IN color filter is used, above it
            // DrawableCompat tinting of the wrapped drawable.
            rgLineSpacing.onCheckedChange = { v, isChecked ->
                // 更新图片的着色
                val drawable = (v as ImageView).drawable
                val color = if (isChecked) {
                    ContextCompat.getColor(Utils.getApp(), ArchR.color.main)
                } else {
                    ContextCompat.getColor(Utils.getApp(), ArchR.color.tint_theme_icon)
                }
                if (Build.VERSION.SDK_INT <= 21) {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                } else {
                    DrawableCompat.setTint(DrawableCompat.wrap(drawable), color)
                }
                v.invalidate()
            }
            // Every child is given the unchecked tint before the initial select, so icons start in
            // the unchecked style; each child must be an ImageView or the cast throws.
            for (child in contentView.rfbl_line_spacing as ViewGroup) { // 为各项图标着色
                val drawable = (child as ImageView).drawable
                val color = ContextCompat.getColor(Utils.getApp(), ArchR.color.tint_theme_icon)
                if (Build.VERSION.SDK_INT <= 21) {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    // On API 21 and lower the color filter is enough, so the DrawableCompat path
                    // is skipped.
                    continue
                }
                DrawableCompat.setTint(DrawableCompat.wrap(drawable), color)
            }
            // onSelect is assigned only after the initial select, so whatever select triggers
            // cannot reach the handler that writes lineSpacing.
            rgLineSpacing.select(ReadSettings.instance.lineSpacing)
            rgLineSpacing.onSelect = { position ->
                ReadSettings.instance.lineSpacing = position
            }

            // 背景
            val rgTheme = ChoiceGroup(contentView.rfbl_theme as ViewGroup)
            // The checked theme swatch gets a stroke in the main color; the others get a fixed
            // translucent ARGB stroke.
            rgTheme.onCheckedChange = { v, isChecked ->
                // 选中项显示主题色边框
                if (isChecked) {
                    (v as carbon.widget.ImageView).setStroke(ContextCompat.getColor(Utils.getApp(), ArchR.color.main))
                } else {
                    (v as carbon.widget.ImageView).setStroke(0x1A000000)
                }
                v.invalidate()
            }
            // 夜间模式下选中夜间项
            val checkedId = if (e.H()) 4 else ReadSettings.instance.theme
            // Position 4 is selected whenever e.H() is true, regardless of the stored theme.
            rgTheme.select(checkedId)
            // Position 4 is handled apart from the themes. Tapping 4 while e.H() is false applies
            // night mode, refreshes both groups, re-tints the slider and notifies; tapping it
            // while e.H() is true only reaches applyTheme. Any other position first leaves night
            // mode if e.H() is true, then stores the theme. Example: theme 2 stored and 2 tapped
            // again gives no assignment, so notifyThemeChanged is called explicitly.
            rgTheme.onSelect = { position ->
                if (position == 4) { // 日夜切换
                    if (!e.H()) { // 未处于夜间模式时才切换
                        NightModeManager.applyNightMode(true)
                        rgLineSpacing.refresh()
                        rgTheme.refresh()
                        // 更新亮度着色
                        applyThemeTint(contentView)
                        // 通知主题改变了
                        ReadSettings.notifyThemeChanged()
                    }
                } else { // 主题选择
                    if (e.H()) { // 先退出夜间模式
                        NightModeManager.applyNightMode(false)
                        rgLineSpacing.refresh()
                        rgTheme.refresh()
                        // 更新亮度着色
                        applyThemeTint(contentView)
                    }
                    if (ReadSettings.instance.theme != position) { // 切换主题的情况
                        ReadSettings.instance.theme = position
                    } else { // 同一主题重复点击的情况，手动通知主题改变了
                        ReadSettings.notifyThemeChanged()
                    }
                }
                // 应用当前主题
                ThemeManager.applyTheme(ReadSettings.instance.themeResId)
            }

            // The page-turn and screen-save sections are kept only when ActivityUtils.getTopActivity() is a
            // BookReadActivity.
            if (ActivityUtils.getTopActivity() is BookReadActivity) {
                // 翻页动画
                (contentView.child_page_anim as ViewGroup).run {
                    // 选中项显示标记
                    val group = ChoiceGroup(this)
                    // Each option must be a ViewGroup; its first child is passed to d0_2.w0 when
                    // checked and to d0_2.E with false when unchecked.
                    group.onCheckedChange = { v, isChecked ->
                        if (isChecked) {
                            d0_2.w0((v as ViewGroup).getChildAt(0))
                        } else {
                            d0_2.E((v as ViewGroup).getChildAt(0), false)
                        }
                    }
                    // As with line spacing, the initial select comes before onSelect is set, so it
                    // does not store pageMode again.
                    group.select(ReadSettings.instance.pageMode)
                    group.onSelect = { position ->
                        ReadSettings.instance.pageMode = position
                    }
                }
                // Rows 1 to 3 get their second child's text from the same plural resource with 5,
                // 15 and 30, matching screenSave values 1 to 3 in the hint further down; rows 0
                // and 4 keep their layout text.
                contentView.child_screen_save.run {
                    // 文本
                    ((getChildAt(1) as ViewGroup).getChildAt(1) as TextView).text =
                        AppUtils.getQuantityString(ArchR.plurals.audio_timer_minus, 5)
                    ((getChildAt(2) as ViewGroup).getChildAt(1) as TextView).text =
                        AppUtils.getQuantityString(ArchR.plurals.audio_timer_minus, 15)
                    ((getChildAt(3) as ViewGroup).getChildAt(1) as TextView).text =
                        AppUtils.getQuantityString(ArchR.plurals.audio_timer_minus, 30)
                    // 选中项显示标记
                    val group = ChoiceGroup(this)
                    // Same marker handling as the page-turn options: each option must be a
                    // ViewGroup whose first child is the marker.
                    group.onCheckedChange = { v, isChecked ->
                        if (isChecked) {
                            d0_2.w0((v as ViewGroup).getChildAt(0))
                        } else {
                            d0_2.E((v as ViewGroup).getChildAt(0), false)
                        }
                    }
                    // The initial select comes before onSelect is set, so it does not store
                    // screenSave again.
                    group.select(ReadSettings.instance.screenSave)
                    group.onSelect = { position ->
                        ReadSettings.instance.screenSave = position
                    }
                }
                // 子页面切换动画
                if (AppUtils.isPortrait()) {
                    // 竖屏
                    contentView.animator_container.setInAnimation(
                        j_2(21, false).apply {
                            // In portrait the subpage enters with a 150L fade plus a 200L g_2
                            // member with p set and l at -0.5F, and leaves with a 150L fade plus a
                            // 200L member set with f(CENTER_HORIZONTAL).
                            val showAlpha = b_2.o
                            showAlpha.c = 150L
                            l(showAlpha)
                            l(g_2().also {
                                it.p = true
                                it.l = -0.5F
                                it.c = 200L
                            })
                        }.B()
                    )
                    contentView.animator_container.setOutAnimation(
                        j_2(21, false).apply {
                            val hideAlpha = b_2.p
                            hideAlpha.c = 150L
                            l(hideAlpha)
                            l(g_2().also {
                                it.f(Direction.CENTER_HORIZONTAL)
                                it.c = 200L
                            })
                        }.B()
                    )
                } else {
                    // 横屏
                    contentView.animator_container.setInAnimation(
                        j_2(21, false).apply {
                            // In landscape the roles swap: the entering member uses
                            // e(CENTER_HORIZONTAL), and the leaving one sets q and m to -0.5F.
                            val showAlpha = b_2.o
                            showAlpha.c = 150L
                            l(showAlpha)
                            l(g_2().also {
                                it.e(Direction.CENTER_HORIZONTAL)
                                it.c = 200L
                            })
                        }.B()
                    )
                    contentView.animator_container.setOutAnimation(
                        j_2(21, false).apply {
                            val hideAlpha = b_2.p
                            hideAlpha.c = 150L
                            l(hideAlpha)
                            l(g_2().also {
                                it.q = true
                                it.m = -0.5F
                                it.c = 200L
                            })
                        }.B()
                    )
                }

                // 更新翻页动画的提示
                contentView.tv_page_anim.apply {
                    // The hint is computed from pageMode when the view is set up; values 0 to 4
                    // map to the five animation strings, and any other value shows an empty text.
                    text = when (ReadSettings.instance.pageMode) {
                        0 -> a_2.g(ArchR.string.book_anim_vertical, "activityOrAppContext.getString(resId)")
                        1 -> a_2.g(ArchR.string.book_anim_slide, "activityOrAppContext.getString(resId)")
                        2 -> a_2.g(ArchR.string.book_anim_cover, "activityOrAppContext.getString(resId)")
                        3 -> a_2.g(ArchR.string.book_anim_simulate, "activityOrAppContext.getString(resId)")
                        4 -> a_2.g(ArchR.string.book_anim_none, "activityOrAppContext.getString(resId)")
                        else -> ""
                    }
                }
                // 更新自动屏保的提示
                contentView.tv_screen_save.text = when (ReadSettings.instance.screenSave) {
                    0 -> a_2.g(ArchR.string.book_screen_save_system, "activityOrAppContext.getString(resId)")
                    1 -> AppUtils.getQuantityString(ArchR.plurals.audio_timer_minus, 5)
                    2 -> AppUtils.getQuantityString(ArchR.plurals.audio_timer_minus, 15)
                    3 -> AppUtils.getQuantityString(ArchR.plurals.audio_timer_minus, 30)
                    4 -> a_2.g(ArchR.string.book_screen_save_never, "activityOrAppContext.getString(resId)")
                    else -> ""
                }
                // Tapping a row switches animator_container to subpage 1 or 2, the same indices
                // that the other branch removes.
                contentView.ll_page_anim.setOnClickListener {
                    contentView.animator_container.displayedChild = 1
                }
                contentView.ll_screen_save.setOnClickListener {
                    contentView.animator_container.displayedChild = 2
                }
            } else {
                // 非阅读页时移除翻页动画和自动屏保设置
                contentView.ll_read_settings.run {
                    // 移除屏保
                    removeViewAt(5)
                    // 移除翻页动画
                    removeViewAt(4)
                    // 它自身的间隔线样式也调节一下
                    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                }
                // 同时移除对应的子页面
                contentView.animator_container.removeViewAt(2)
                // Children are removed from the highest index down for the same reason, leaving
                // only subpage 0.
                contentView.animator_container.removeViewAt(1)
            }
        }

        // 监听夜间模式切换
        if (AppUtils.shouldSyncSystemUi()) {
            // The context is cast to LifecycleOwner, which throws if the popup was created with a
            // context that is not one; the observer ignores the value it receives.
            NightModeManager.observe(context as LifecycleOwner) { _ ->
                try {
                    // The popup's decor view is reached by walking private fields by name; if any
                    // step fails, or the top activity is null, the exception is swallowed and the
                    // sync is skipped.
                    val dl = ReflectUtils
                        .reflect(this@ReadSettingsPopup)
                        .field("mPopupWindowProxy")
                        .field("mBasePopupContextWrapper")
                        .field("mWindowManagerProxy")
                        .field("mPopupDecorViewProxy")
                        .get<View>()
                    // 日夜间切换完毕后，同步系统UI可见性并刷新
                    dl.systemUiVisibility = ActivityUtils.getTopActivity().window.decorView.systemUiVisibility
                    // The top activity's system UI visibility flags are copied onto the popup's
                    // decor view, which is then invalidated so it redraws with them.
                    dl.invalidate()
                } catch (e: Exception) {
                }
            }
        }

    }

}
