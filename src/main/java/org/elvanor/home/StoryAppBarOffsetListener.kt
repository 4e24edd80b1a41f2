package org.elvanor.home

import android.graphics.Color
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import storyviews.DownloadRepository

/**
 * Restyles the toolbar icon and status bar as the app bar scrolls.
 */
class StoryAppBarOffsetListener(private val activity: StoryListActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val maxScroll = appBarLayout.getTotalScrollRange()
        val oneThird = appBarLayout.getHeight() / 3

        // Nothing to restyle until the toolbar exists.
        if (DownloadRepository.findToolbar(activity) == null) return

            // Example: range 600 and height 900 give a third of 300. Offsets with absolute value
            // below 300 count as partly collapsed.
            if (abs(offset) < maxScroll - oneThird) { // 部分折叠

                DownloadRepository.getToolbar(activity).setNavigationIcon(activity.mBackIconWhite)

                activity.window.statusBarColor = Color.TRANSPARENT
                BarUtils.setStatusBarLightMode(activity.window, false)

                activity.mStatusBarLight = true

            } else { //完全折叠

                activity.mStatusBarLight = false

                DownloadRepository.getToolbar(activity)
                    .setNavigationIcon(if (com.bumptech.glide.e.H()) activity.mBackIconWhite else activity.mBackIcon)

                // The icon and the light status bar flag both follow e.H(): when it is true, the
                // white icon is used and the flag is false.
                BarUtils.setStatusBarLightMode(activity.window, !com.bumptech.glide.e.H())

                // 状态栏颜色
                val color = if (AppUtils.isLightStatusBarSupported()) androidx.core.content.ContextCompat.getColor(activity, R.color.background2) else -0x333334
                activity.window.statusBarColor = color

                activity.updateToolbarTitle()
            }
    }
}

/** The app bar listener of the story list, under the name the screen adds it by. */
typealias AppBarOffsetListener = StoryAppBarOffsetListener
