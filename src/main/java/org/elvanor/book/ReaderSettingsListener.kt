/*
 * Reacts to reader setting changes for two hosts chosen by mode. Mode 0 casts activity to
 * HtmlArticleActivity and any other mode casts it to BookReadActivity, so the activity passed in
 * must match the mode or the cast throws. For the book host, line spacing, text size and page mode
 * changes follow one pattern: store the current progress in savedProgress if none is held, rebuild
 * or re-prepare the pages, then jump back to that progress and update the bottom menu. For the
 * HTML host, text changes go to HtmlArticleActivity.takeScreenshot with an action object, and the
 * choice is put into a bundle.
 */
package org.elvanor.book

import android.os.Bundle
import app.lifecycle.AppHelper
import app.reader.settings.ReadSettings
import app.reader.settings.ReadView
import com.blankj.utilcode.util.BrightnessUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import reader.scroll.CurlPageAnim
import reader.scroll.ScrollPageAnimation

open class ReaderSettingsListener(val activity: Any, val mode: Int) :
        ReadView {

    private fun reset() {
    }
    private fun onModeChanged(newMode:Int) {
    }
    override fun onLineSpacingChange(lineSpacing:Float) {
        when (mode) {
            0 -> {
                HtmlArticleActivity.takeScreenshot(
                    activity as HtmlArticleActivity,
                    LineSpacingChangeAction(activity, lineSpacing)
                )
                // The float comparison is exact, so only 1.0f and 1.2f get the first two labels;
                // values such as 1.19f or 1.5f fall to the third.
                val spacingName = when (lineSpacing) {
                    1.0f -> "紧密"
                    1.2f -> "正常"
                    else -> "疏松"
                }
                // A fresh bundle is handed on with the spacing label and fixed key strings.
                val bundle = Bundle()
                com.google.android.gms.measurement.internal.a_2.d("语言", "值", bundle, spacingName)
                    .a(bundle, "文章阅读页设置行间距")
            }
            else -> {
                val kRec = (activity as BookReadActivity)
                // An existing savedProgress is kept, so repeated changes before it is cleared all
                // return to the same position.
                if (kRec.savedProgress == null) {
                    kRec.savedProgress = AppHelper.findPageView(kRec).getCurrentProgress()
                }
                val pageProvider = AppHelper.findPageView(kRec).pageLoader
                val pageLines2 = pageProvider.pageLines2
                // With no cached lines the layout is left alone, but the jump below still runs.
                if (pageLines2.isNotEmpty()) {
                    // Positions and lines are cleared before the spacing changes so that no
                    // entries computed with the old spacing remain when recomputePages runs.
                    pageProvider.pagePositions.clear()
                    pageLines2.clear()
                    val lx2 = pageProvider.layout
                    lx2.lineSpaceMultiplier = lineSpacing
                    lx2.reset()

                    pageProvider.recomputePages()
                }

                // Restore to current page
                AppHelper.findPageView(kRec).jumpToPage(kRec.savedProgress!!)
                // The bottom menu reads its progress from the page view, so this must come after
                // the jump.
                AppHelper.findBottomMenu(kRec).setProgress(AppHelper.findPageView(kRec).getProgressBottomMenu())
            }
        }
    }

    override fun onBrightnessChange(brightness:Int) {
        when (mode) {
            0 -> {
                // Values below 10 are raised to 10, so 3 becomes 10; values of 10 and above pass
                // through unchanged.
                BrightnessUtils.setWindowBrightness(
                    (activity as HtmlArticleActivity).window,
                    if (brightness < 10) 10 else brightness
                )
            }
            else -> {
                BrightnessUtils.setWindowBrightness(
                    (activity as BookReadActivity).window,
                    if (brightness < 10) 10 else brightness
                )
            }
        }

    }

    override fun onAutoLockChange() {
        when (mode) {
            0 -> {
                // nothing to reset for html mode
            }
            else -> {
                val kRec = activity as BookReadActivity
                // The old timer is cancelled and keep-screen-on is cleared first, so an earlier
                // choice never leaves a timer or flag behind; values other than 1 to 4 end with
                // the screen not kept on and no timer.
                kRec.closeTimer?.cancel()
                AppUtils.setKeepScreenOn(kRec, false)
                // Settings 1, 2 and 3 keep the screen on and start AutoLockTimer with 5, 15 or 30;
                // setting 4 keeps the screen on with no timer.
                when (ReadSettings.instance.screenSave2) {
                    1 -> {
                        AppUtils.setKeepScreenOn(kRec, true)
                        kRec.closeTimer = AutoLockTimer(kRec, 5).start()
                    }
                    2 -> {
                        AppUtils.setKeepScreenOn(kRec, true)
                        kRec.closeTimer = AutoLockTimer(kRec, 15).start()
                    }
                    3 -> {
                        AppUtils.setKeepScreenOn(kRec, true)
                        kRec.closeTimer = AutoLockTimer(kRec, 30).start()
                    }
                    4 -> {
                        AppUtils.setKeepScreenOn(kRec, true)
                        // NOTE: No Timer
                    }
                }
            }
        }
    }

    override fun onPageModeChange(newPageMode:Int) {
        when (mode) {
            0 -> {
                // nothing to reset for html mode
            }
            else -> {
                val activity = activity as BookReadActivity
                // Because && binds tighter than ||, the text-size check applies only to the
                // scroll-in-landscape case. Leaving double-page for mode 0 needs a relayout
                // whatever the text size.
                val needUpdateLayout =
                        (AppHelper.findPageView(activity).isDoublePage() && newPageMode == 0) ||
                                (AppHelper.findPageView(activity).pageAnim is ScrollPageAnimation && newPageMode != 0 &&
                                        AppHelper.findPageView(activity).getScreenWidth() > AppHelper.findPageView(activity).getScreenHeight()) &&
                                ReadSettings.instance.textSize2 <= ReadSettings.defaultTextSize()
                // This is true when switching from curl to mode 0 or from scroll to any non-zero
                // mode, and only then is progress captured and the menu updated.
                val needUpdateProgress =
                        (AppHelper.findPageView(activity).pageAnim is CurlPageAnim && newPageMode == 0) || (AppHelper.findPageView(activity).pageAnim is ScrollPageAnimation && newPageMode != 0)
                if (activity.savedProgress == null && needUpdateProgress) {
                    activity.savedProgress = AppHelper.findPageView(activity).getCurrentProgress()
                }

                // A full relayout takes the place of prepareAnim; otherwise only the animation for
                // newPageMode is prepared.
                if (needUpdateLayout) {
                    AppHelper.findPageView(activity).relayout()
                } else {
                    AppHelper.findPageView(activity).prepareAnim(newPageMode)
                }
                // savedProgress may also be left over from an earlier change; when it is null the
                // current page is only refreshed.
                if (activity.savedProgress != null) {
                    AppHelper.findPageView(activity).jumpToPage(activity.savedProgress!!)
                } else {
                    AppHelper.findPageView(activity).refreshPage()
                }

                if (needUpdateProgress) {
                    AppHelper.findBottomMenu(activity).setProgress(AppHelper.findPageView(activity).getProgressBottomMenu())
                }
            }
        }
    }

    override fun onTextSizeChange(size: Int) {
        when (mode) {
            0 -> {
                HtmlArticleActivity.takeScreenshot(
                    activity as HtmlArticleActivity,
                    TextSizeChangeAction(activity, size)
                )
                val bundle = Bundle()
                bundle.putString("语言", AppUtils.getLanguage())
                FirebaseAnalytics.getInstance(Utils.getApp())
                    .a(bundle, "文章阅读页设置字号")
            }
            else -> {
                val activity = (activity as BookReadActivity)
                if (activity.savedProgress == null) {
                    activity.savedProgress = AppHelper.findPageView(activity).getCurrentProgress()
                }

                val kRec2 = AppHelper.findPageView(activity)
                val textSize = size.toFloat()
                // The title paint is resized even when no pages are cached, with the size taken as
                // dp and converted to pixels.
                kRec2.titlePaint.textSize = SizeUtils.dp2px(textSize).toFloat()
                val pageProvider = kRec2.pageLoader
                val pageLines2 = pageProvider.pageLines2
                if (pageLines2.isNotEmpty()) {
                    pageProvider.pagePositions.clear()
                    pageLines2.clear()
                    val lx3 = pageProvider.paint
                    lx3.textSize = SizeUtils.dp2px(textSize).toFloat()
                    val lx4 = pageProvider.layout
                    // The width is set from getContentWidth before reset, so the layout measures
                    // with the current content area under the new paint size.
                    val contentWidth = pageProvider.getContentWidth().toInt()
                    lx4.width = contentWidth
                    lx4.reset()

                    pageProvider.recomputePages()
                }

                // savedProgress was filled above when it was null, so this always jumps to a
                // position.
                AppHelper.findPageView(activity).jumpToPage(activity.savedProgress!!)
                AppHelper.findBottomMenu(activity).setProgress(AppHelper.findPageView(activity).getProgressBottomMenu())

            }
        }
    }

    override fun onThemeChange(theme: Int) {
        when (mode) {
            0 -> {
                val themeName = when (theme) {
                    R.style.WhiteTheme -> "白色"
                    R.style.BrownTheme -> "棕色"
                    R.style.BeigeTheme -> "黄色"
                    R.style.GreenTheme -> "绿色"
                    R.style.NightTheme -> "黑色"
                    else -> "白色"
                }
                // The theme is applied only when shouldApplyTheme allows it, but the bundle is
                // built either way; unknown theme ids get the same label as WhiteTheme.
                if (AppUtils.shouldApplyTheme()) {
                    (activity as HtmlArticleActivity).applyTheme(theme)
                }
                val bundle = Bundle()
                com.google.android.gms.measurement.internal.a_2.d("语言", "颜色值", bundle, themeName)
                    .a(bundle, "文章阅读页设置主题色")
            }
            else -> {
                val activity = (activity as BookReadActivity)
                // The book host does not use the theme argument; it posts ChangeThemeTask with 2
                // through the page view's post method.
                AppHelper.findPageView(activity).post(ChangeThemeTask(activity, 2))
            }
        }
    }
}
