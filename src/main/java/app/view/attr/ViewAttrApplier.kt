/*
 * Applies a skin or theme value to one property of a view, with the constructor's `mode` choosing
 * which property. `apply` receives the view and a resource name. Most branches look that name up
 * in the view's package with `getIdentifier`, then set a background, alpha, colour, tint or
 * drawable on a matching widget type. Lookups that return 0 and views of another type are skipped.
 * `applyThemeColor` acts only for modes 2 and 17, taking a theme attribute id and a
 * `Resources.Theme` instead of a name. `resolveValue` turns the raw attribute string into its
 * per-mode form: mode 0 strips its first character, the listed modes go through
 * `resolveReference`, and the rest defer to the superclass.
 */
package app.view.attr

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TintableCompoundDrawablesView
import androidx.core.widget.TextViewCompat

import carbon.custom.BadgeView
import carbon.view.StrokeView
import carbon.view.TintedView

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.Utils
import com.facebook.appevents.cloudbridge.d_2
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebUiControllerView

import androidx.core.content.ContextCompat

import app.binder.ViewAttrBinder

import theme.ThemeAware

import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.DotTextView
import org.elvanor.arch.view.ExpandTextInputLayout

/**
 * `mode` is fixed at construction, so one instance always edits the same view property. Any mode
 * without its own branch in `apply`, for example 25, falls into the final SeekBar thumb-tint case.
 */
class ViewAttrApplier(attrName: String, @JvmField val mode: Int) :
    ViewAttrBinder(attrName) {

    /**
     * Resource names are resolved against `view.context.packageName`, and `getIdentifier` returns
     * 0 when the name is unknown. Branches either test for that 0 or catch the lookup exception,
     * and then leave the view untouched.
     */
    override fun apply(view: View, attr: String) {
        when (mode) {
            //在style中找对应的名字
            0 -> {
                // An empty or null style name does nothing, so no `getIdentifier` lookup is made.
                if (!TextUtils.isEmpty(attr)) {
                    val attrValue = view.resources.getIdentifier(
                        attr, "style", view.context.packageName
                    )
                    if (attrValue != 0) {
                        // Only the two attributes in ATTRS are read from the style. Index 0 is the
                        // background and index 1 is drawableTint, matching the indices used below.
                        val ta = view.context.obtainStyledAttributes(attrValue, ATTRS)
                        if (ta.hasValue(0)) {
                            val background = ta.getDrawable(0)
                            if (background != null) {
                                // The background is swapped only when the view already has one, so
                                // a view without a background never gains one here. Assigning a
                                // background can change the view's padding, so the four padding
                                // values are saved first and restored afterwards.
                                if (view.background != null) {
                                    val l = view.paddingLeft
                                    val t = view.paddingTop
                                    val r = view.paddingRight
                                    val b = view.paddingBottom
                                    view.background = background
                                    view.setPadding(l, t, r, b)
                                }
                            }
                        }
                        if (view is TextView) {
                            // `compoundDrawableTintList` exists from API 23, so older devices skip
                            // the tint even when the style defines it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ta.hasValue(1)) {
                                view.compoundDrawableTintList = ta.getColorStateList(1)
                            }
                            // The same style id is also applied as a text appearance, through the
                            // Context overload before API 23 and the single-argument form after.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                view.setTextAppearance(view.context, attrValue)
                            } else {
                                view.setTextAppearance(attrValue)
                            }
                            // A text appearance can carry its own typeface, so the custom font is
                            // set again afterwards to keep it in place.
                            if (AppUtils.isCustomFontEnabled()) {
                                view.typeface = AppUtils.getCustomTypeface()
                            }
                        }
                        // The typed array is read by both the background and the TextView steps,
                        // so it is recycled only after both finish.
                        ta.recycle()
                    }
                }
            }
            // alpha比率设置
            1 -> {
                val res = view.resources
                // If no integer resource has this name, attrValue is 0 and `getValue` throws
                // NotFoundException, which sends control to the fraction fallback.
                val attrValue = res.getIdentifier(attr, "integer", view.context.packageName)
                run {
                    try {
                        val tv = TypedValue()
                        res.getValue(attrValue, tv, true)
                        // `TypedValue.getFloat` reads the value's data as a float and uses it
                        // directly as the alpha.
                        view.alpha = tv.float
                    } catch (e: Resources.NotFoundException) {
                        // For a fraction, base 1 and pbase 0 turn "30%" into alpha 0.3. A
                        // parent-relative value such as "30%p" is scaled by pbase 0 and gives
                        // alpha 0.
                        val alphaValue = res.getIdentifier(attr, "fraction", view.context.packageName)
                        if (alphaValue != 0) {
                            try {
                                view.alpha = res.getFraction(alphaValue, 1, 0)
                            } catch (e: Exception) {
                                // ignored
                            }
                        }
                    }
                }
            }
            // Background 设置
            2 -> if (view != null && !TextUtils.isEmpty(attr)) {
                // The drawable is set only when it is a different instance from the current
                // background. Padding is kept across the change, as in mode 0.
                val background = loadDrawable(view.context, attr)
                if (background != null && view.background != background) {
                    val l = view.paddingLeft
                    val t = view.paddingTop
                    val r = view.paddingRight
                    val b = view.paddingBottom
                    view.background = background
                    view.setPadding(l, t, r, b)
                }
            }
            // BottomBar 颜色配置文件校正
            3 -> if (view is BottomNavigationView) {
                // This mode ignores attr and always uses the app's bottom bar selector for both
                // icons and text. The `!!` throws if that colour state list cannot be loaded.
                val stateList = ContextCompat.getColorStateList(Utils.getApp(), R.color.selector_bottom_bar_colors)!!
                view.itemIconTintList = stateList
                view.itemTextColor = stateList
            }
            // BadgeView 填充颜色
            4 -> {
                val resources = view.resources
                val attrValue = resources.getIdentifier(
                    attr, "color", view.context.packageName
                )
                // The single-argument `getColor` resolves the colour without a theme.
                if (attrValue != 0 && view is BadgeView) {
                    view.setSolidColor(resources.getColor(attrValue))
                }
            }
            // BadgeView 描边颜色
            5 -> {
                val resources = view.resources
                val attrValue = resources.getIdentifier(
                    attr, "color", view.context.packageName
                )
                if (attrValue != 0 && view is BadgeView) {
                    view.setStrokeColor(resources.getColor(attrValue))
                }
            }
            // StrokeView 描边颜色
            6 -> {
                val resources = view.resources
                val attrValue = resources.getIdentifier(
                    attr, "color", view.context.packageName
                )
                // `postInvalidate` queues a redraw so the new stroke colour becomes visible.
                if (attrValue != 0 && view is StrokeView) {
                    view.setStroke(resources.getColor(attrValue))
                    view.postInvalidate()
                }
            }
            // TintedView 着色
            7 -> {
                val resources = view.resources
                val attrValue = resources.getIdentifier(
                    attr, "color", view.context.packageName
                )
                if (attrValue != 0 && view is TintedView) {
                    // As in mode 6, a redraw is queued after the tint changes.
                    view.setTint(resources.getColor(attrValue))
                    view.postInvalidate()
                }
            }
            // LinearLayout divider
            8 -> {
                // Views that are not a LinearLayout, and names that yield no drawable, leave the
                // divider unchanged.
                if (view is LinearLayout) {
                    val drawable = loadDrawable(view.getContext(), attr)
                    if (drawable != null) {
                        view.setDividerDrawable(drawable)
                    }
                }
            }
            // DotTextView dot color
            9 -> {
                if (!TextUtils.isEmpty(attr)) {
                    val resources = view.resources
                    val attrValue = resources.getIdentifier(attr, "color", view.context.packageName)
                    if (attrValue != 0 && view is DotTextView) {
                        try {
                            // `ColorUtils.getColor` loads the colour by id. Any exception is
                            // printed and the dot colour stays as it was.
                            view.setDotColor(ColorUtils.getColor(attrValue))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            //设置图标颜色
            10 -> {
                val resources = view.resources
                val attrValue = resources.getIdentifier(
                    attr, "color", view.context.packageName
                )
                if (attrValue != 0 && view is TextView) {
                    // `getColorStateList` accepts both a plain colour and a selector resource, so
                    // either kind of colour resource gives a tint list.
                    val stateList = resources.getColorStateList(attrValue)
                    // API 24 and later go through TextViewCompat.setCompoundDrawableTintList. Below that, only views that implement
                    // TintableCompoundDrawablesView get the tint; other TextViews stay unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        TextViewCompat.setCompoundDrawableTintList(view, stateList)
                    } else if (view is TintableCompoundDrawablesView) {
                        (view as TintableCompoundDrawablesView).setSupportCompoundDrawablesTintList(stateList)
                    }
                }
            }
            //设置提示文字颜色
            11 -> {
                if (!TextUtils.isEmpty(attr)) {
                    val resources = view.resources
                    val attrValue = resources.getIdentifier(attr, "color", view.context.packageName)
                    // Only EditText and ExpandTextInputLayout receive the hint colour. Each needs
                    // its own smart-cast call because they share no common hint setter here.
                    if (attrValue != 0 && (view is EditText || view is ExpandTextInputLayout)) {
                        try {
                            val stateList = resources.getColorStateList(attrValue)
                            if (stateList != null) {
                                if (view is EditText) {
                                    view.setHintTextColor(stateList)
                                }
                                if (view is ExpandTextInputLayout) {
                                    view.setHintTextColor(stateList)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // ImageView 图片
            12 -> if (view is ImageView) {
                val drawable = loadDrawable(view.getContext(), attr)
                if (drawable != null) {
                    // The call is skipped when the loaded drawable is the very instance the
                    // ImageView already shows.
                    if ((view as ImageView).drawable !== drawable) {
                        (view as ImageView).setImageDrawable(drawable)
                    }
                }
            }
            // ImageView 图片设置，矢量图按 drawable 资源重新加载
            13 -> if (!TextUtils.isEmpty(attr) && view is ImageView) {
                // The choice depends on the current drawable's class name. Names such as
                // VectorDrawable or VectorDrawableCompat lowercase to a string containing
                // "vector", so the image is reloaded by its "drawable" resource id through
                // `d_2.s`. Any other class, or no current drawable, uses `loadDrawable` instead.
                val drawable: Drawable? = if ((view as ImageView).drawable != null && (view as ImageView).drawable.javaClass.name
                        .lowercase().contains("vector")
                ) {
                    val resId = view.getResources().getIdentifier(
                        attr, "drawable", view.context.packageName
                    )
                    d_2.s(view.getContext(), resId)
                } else {
                    loadDrawable(view.getContext(), attr)
                }
                // As in mode 12, the same instance is not set twice.
                if (drawable != null) {
                    if ((view as ImageView).drawable !== drawable) {
                        (view as ImageView).setImageDrawable(drawable)
                    }
                }
            }
            //主题变化时需要重新执行一下某些动作
            14 -> if (view is ThemeAware) {
                (view as ThemeAware).onThemeChanged()
            }
            // Toolbar navigationIcon 设置
            15 -> if (view is Toolbar) {
                // A name that yields no drawable leaves the current navigation icon in place.
                val drawable = loadDrawable(view.getContext(), attr)
                if (drawable != null) {
                    (view as Toolbar).navigationIcon = drawable
                }
            }
            //ProgressView Drawable设置
            16 -> if (!TextUtils.isEmpty(attr)) {
                // For a SeekBar, the old progress drawable's bounds are copied onto the new one so
                // it draws in the same place, because a freshly loaded drawable starts with empty
                // bounds.
                val drawable = loadDrawable(view.getContext(), attr)
                if (drawable != null) {
                    if (view is SeekBar) {
                        val bounds = (view as SeekBar).progressDrawable.bounds
                        (view as SeekBar).progressDrawable = drawable
                        (view as SeekBar).progressDrawable.bounds = bounds
                    } else {
                        (view as ProgressBar).progressDrawable = drawable
                    }
                }
            }
            // 直接设置文字颜色
            17 -> if (!TextUtils.isEmpty(attr)) {
                // The text colour is replaced only when the resolved state list is not already the
                // TextView's current instance. Lookup errors are printed and ignored.
                val resources = view.resources
                val attrValue = resources.getIdentifier(attr, "color", view.context.packageName)
                if (attrValue != 0 && view is TextView) {
                    try {
                        val stateList = resources.getColorStateList(attrValue)
                        if (stateList != null) {
                            if (view.textColors !== stateList) {
                                (view as TextView).setTextColor(stateList)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            //SeekBar设置刻度
            18 -> if (view is SeekBar) {
                // Tick marks are set only on API 24 and later; earlier versions keep the SeekBar
                // as it is.
                if (!TextUtils.isEmpty(attr)) {
                    val drawable = loadDrawable(view.getContext(), attr)
                    if (drawable != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            (view as AppCompatSeekBar).tickMark = drawable
                        }
                    }
                }
            }
            // ImageView 着色
            19 -> {
                val resources = view.resources
                val attrValue = resources.getIdentifier(
                    attr, "color", view.context.packageName
                )
                // The state list is passed together with the view to `com.bumptech.glide.c_2.Y`.
                if (attrValue != 0 && view is ImageView) {
                    com.bumptech.glide.c_2.Y(view, resources.getColorStateList(attrValue))
                }
            }
            // 播放器控制栏颜色
            20 -> {
                val resources = view.resources
                val attrValue = resources.getIdentifier(
                    attr, "color", view.context.packageName
                )
                // The controller gets the named colour as its tint and a fixed `video_controller`
                // background colour, whatever attr is.
                if (attrValue != 0 && view is WebUiControllerView) {
                    (view as WebUiControllerView).setTintColor(
                        ColorUtils.getColor(attrValue)
                    )
                    (view as WebUiControllerView).setBackgroundColor(
                        ColorUtils.getColor(
                            R.color.video_controller
                        )
                    )
                    // The seek bar is found inside the controller by the player library's own id.
                    // When it is absent, only the tint and background change.
                    val progressBar =
                        (view as ViewGroup).findViewById<SeekBar>(
                            com.pierfrancescosoffritti.androidyoutubeplayer.R.id.seek_bar
                        )
                    if (progressBar != null) {
                        val drawable = progressBar.progressDrawable as LayerDrawable?
                        if (drawable != null) {
                            // SRC_IN keeps each pixel's alpha from the progress layers but
                            // replaces its colour with the named colour, so every layer of the bar
                            // shows that one colour.
                            drawable.setColorFilter(
                                ColorUtils.getColor(attrValue), PorterDuff.Mode.SRC_IN
                            )
                        }
                    }
                }
            }
            // This mode sets the Toolbar title colour from the named colour resource. Failures are
            // printed and the title keeps its colour.
            21 -> {
                val resources = view.resources
                val attrValue = resources.getIdentifier(
                    attr, "color", view.context.packageName
                )
                if (attrValue != 0 && view is Toolbar) {
                    try {
                        (view as Toolbar).setTitleTextColor(resources.getColor(attrValue))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Toolbar 默认标题颜色
            22 -> if (view is Toolbar) {
                (view as Toolbar).setTitleTextColor(ColorUtils.getColor(R.color.text1))
            }
            // This mode ignores attr and always applies the app's main, text1 and text3 colours to
            // the indicator, the selected tab text and the unselected tab text.
            23 -> if (view is SlidingTabLayout) {
                (view as SlidingTabLayout).setIndicatorColor(ColorUtils.getColor(R.color.main))
                (view as SlidingTabLayout).setTextSelectColor(ColorUtils.getColor(R.color.text1))
                (view as SlidingTabLayout).setTextUnselectColor(ColorUtils.getColor(R.color.text3))
            }
            // SwitchCompat 滑块与轨道着色
            24 -> if (view is SwitchCompat) {
                // Thumb and track are tinted only when a track drawable exists. A ColorStateList
                // picks the first state set that matches, so the empty set acts as the unchecked
                // fallback and must come last. The checked thumb gets main and any other state
                // gets button1.
                if ((view as SwitchCompat).trackDrawable != null) {
                    val mainColor = ColorUtils.getColor(R.color.main)
                    androidx.core.graphics.drawable.DrawableCompat.setTintList(
                        (view as SwitchCompat).thumbDrawable,
                        ColorStateList(
                            arrayOf(
                                intArrayOf(android.R.attr.state_checked),
                                intArrayOf()
                            ), intArrayOf(
                                mainColor, ColorUtils.getColor(R.color.button1)
                            )
                        )
                    )
                    // The track uses the same checked and unchecked split, with main and text1
                    // each passed through `d0_2.h0` with 0.3f.
                    androidx.core.graphics.drawable.DrawableCompat.setTintList(
                        (view as SwitchCompat).trackDrawable,
                        ColorStateList(
                            arrayOf(
                                intArrayOf(android.R.attr.state_checked),
                                intArrayOf()
                            ), intArrayOf(
                                d0_2.h0(
                                    0.3f, mainColor
                                ), d0_2.h0(0.3f, ColorUtils.getColor(R.color.text1))
                            )
                        )
                    )
                }
            }
            // 默认为设置SeekBar颜色
            else -> {
                // This fallback sets the SeekBar thumb tint from a named colour and leaves every
                // other view type unchanged.
                val resources = view.resources
                val attrValue = resources.getIdentifier(
                    attr, "color", view.context.packageName
                )
                if (attrValue != 0 && view is SeekBar) {
                    (view as SeekBar).thumbTintList = resources.getColorStateList(attrValue)
                }
            }
        }
    }

    /**
     * Only modes 2 and 17 react here, and every other mode makes this a no-op. The colour comes
     * from `d_2.r` with the given theme attribute and theme.
     */
    override fun applyThemeColor(view: View, attr: Int, resolveTheme: Resources.Theme) {
        if (mode == 2) {
            //背景色修正
            view.setBackgroundColor(d_2.r(attr, resolveTheme))
        }
        // Mode 17 changes only TextViews; other views passed with this mode keep their text
        // colour.
        if (mode == 17) {
            if (view is TextView) {
                view.setTextColor(d_2.r(attr, resolveTheme))
            }
        }

    }

    /**
     * Mode 0 returns attr without its first character, so a one-character value becomes empty,
     * which mode 0 of `apply` then skips. An empty value throws StringIndexOutOfBoundsException
     * from `substring`. Modes 1, 3 to 7, 14, 21 to 23 and any unlisted number use the superclass
     * result.
     */
    override fun resolveValue(attr: String, resources: Resources): String {
        return when (mode) {
            0 -> attr.substring(1)
            2 -> resolveReference(attr, resources)
            8 -> resolveReference(attr, resources)
            9 -> resolveReference(attr, resources)
            10 -> resolveReference(attr, resources)
            11 -> resolveReference(attr, resources)
            12 -> resolveReference(attr, resources)
            13 -> resolveReference(attr, resources)
            15 -> resolveReference(attr, resources)
            16 -> resolveReference(attr, resources)
            17 -> resolveReference(attr, resources)
            18 -> resolveReference(attr, resources)
            19 -> resolveReference(attr, resources)
            20 -> resolveReference(attr, resources)
            24 -> resolveReference(attr, resources)
            25 -> resolveReference(attr, resources)
            else -> super.resolveValue(attr, resources)
        }
    }

    companion object {
        /**
         * The order of this array fixes the indices read in mode 0 of `apply`: 0 is background and
         * 1 is drawableTint. Reordering it would swap what those reads return.
         */
        @JvmField
        val ATTRS = intArrayOf(
            android.R.attr.background, android.R.attr.drawableTint
        )
    }
}
