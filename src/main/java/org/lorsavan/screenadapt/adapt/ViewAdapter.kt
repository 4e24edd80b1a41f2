/*
 * Applies one orientation-dependent setting to a view, chosen by mode. Mode 0 sets height, 1 sets
 * the span count of a grid RecyclerView, 2 sets left and right margins, 3 sets start and end
 * padding, and any other mode sets width. Whether the Activity is portrait or landscape picks
 * portraitValue or landscapeValue. ScreenAdaptManager.applyAll calls adapt again after each
 * configuration change.
 */
package org.lorsavan.screenadapt.adapt

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.d_2

open class ViewAdapter(view: View, portrait: Int, landscape: Int, val mode: Int) :
    ViewAttachAdapter(view) {
    /**
     * Only modes 2 and 3 pass through d_2.dpToPx here. Mode 1 span counts stay raw, and height and
     * width convert later, in adapt().
     */
    val portraitValue = if (mode == 2 || mode == 3) {
        d_2.dpToPx(portrait)
    } else {
        portrait
    }
    val landscapeValue = if (mode == 2 || mode == 3) {
        d_2.dpToPx(landscape)
    } else {
        landscape
    }

    /**
     * This constructor means mode 1 with both span values set to 0.
     */
    @JvmOverloads
    constructor(view: View) : this(view, 0, 0, 1)

    override fun adapt() {

        // Modes 0 and else decide orientation from appContext's configuration.orientation. Modes 1
        // to 3 use d_2.isPortrait() instead.
        when (mode) {
            0 -> {
                if (d_2.appContext!!.resources.configuration.orientation === Configuration.ORIENTATION_LANDSCAPE) {
                    // If layoutParams is still null, a HeightUpdater is posted to write the value
                    // later. The requestLayout below still runs right away. Example: a portrait
                    // value of 100 becomes d_2.dpToPx(100).
                    if (view.layoutParams == null) {
                        view.post(HeightUpdater(this, 0))
                    } else {
                        view.layoutParams.height =
                            d_2.dpToPx(landscapeValue)
                    }
                } else {
                    if (view.layoutParams == null) {
                        view.post(HeightUpdater(this, 1))
                    } else {
                        view.layoutParams.height =
                            d_2.dpToPx(portraitValue)
                    }
                }
                view.requestLayout()
            }

            // Only GridLayoutManager and StaggeredGridLayoutManager get the raw count. Any other
            // view or layout manager is left as it is.
            1 -> {
                (view as? RecyclerView)?.layoutManager?.let {
                    if (it is GridLayoutManager) {
                        it.spanCount =
                            if (d_2.isPortrait()) {
                                portraitValue
                            } else {
                                landscapeValue
                            }
                    } else if (it is StaggeredGridLayoutManager) {
                        it.spanCount =
                            if (d_2.isPortrait()) {
                                portraitValue
                            } else {
                                landscapeValue
                            }
                    }
                }

            }
            // Both margins get the same value, which was already converted at construction.
            // Example: a portrait value of 16 is stored as d_2.dpToPx(16) and written directly.
            // layoutParams must be MarginLayoutParams, or the cast throws.
            2 -> {
                view.layoutParams?.let {
                    it as ViewGroup.MarginLayoutParams
                    it.leftMargin = if (d_2.isPortrait()) {
                        portraitValue
                    } else {
                        landscapeValue
                    }
                    it.rightMargin = if (d_2.isPortrait()) {
                        portraitValue
                    } else {
                        landscapeValue
                    }
                    view.requestLayout()
                }
            }
            3 -> {
                // start and end are computed in the same way, so both sides of the padding get the
                // same value. Top and bottom padding are kept.
                val start = if (d_2.isPortrait()) {
                    portraitValue
                } else {
                    landscapeValue
                }
                val end = if (d_2.isPortrait()) {
                    portraitValue
                } else {
                    landscapeValue
                }
                view.setPadding(start, view.paddingTop, end, view.paddingBottom)
            }
            else -> {
                // This branch works like mode 0 but sets width, posting a WidthUpdater when
                // layoutParams is null.
                if (d_2.appContext!!.resources.configuration.orientation === Configuration.ORIENTATION_LANDSCAPE) {
                    if (view.layoutParams == null) {
                        view.post(WidthUpdater(this, 0))
                    } else {
                        view.layoutParams.width =
                            d_2.dpToPx(landscapeValue)
                    }
                } else {
                    if (view.layoutParams == null) {
                        view.post(WidthUpdater(this, 1))
                    } else {
                        view.layoutParams.width =
                            d_2.dpToPx(portraitValue)
                    }
                }
                view.requestLayout()
            }
        }

    }

}
