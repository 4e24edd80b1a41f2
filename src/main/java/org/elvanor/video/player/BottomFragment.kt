/*
 * Manages the grid below the player and adapts grid and control spacing for tablets. The player
 * view and controls come lazily from the host activity, initView sets the grid's span layout and
 * registers a back callback, and the adapter's dialogs are closed on back press and on
 * configuration change. BaseVideoPlayerActivity.updateLayoutForConfiguration drives
 * setNextPlayEnabled, adjustControlsSpacing and adjustLayoutForTablet, and the two spacing methods
 * do nothing off tablets.
 */
package org.elvanor.video.player

import android.content.res.Configuration
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.facebook.appevents.cloudbridge.d_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebUiControllerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.elvanor.arch.util.AppUtils
import org.elvanor.base.BaseFragment
import org.elvanor.book.view.DispatchRunnable
import org.elvanor.video.R
import refresh.RefreshHandler
import kotlin.math.abs
import kotlin.math.min

class BottomFragment : BaseFragment() {
    /**
     * activity is null when the fragment is detached. Lazy caches the first result, so a
     * lookup made before attach stays null.
     */
    val playerViewLazy = lazy {
        activity?.findViewById<YouTubePlayerView>(com.pierfrancescosoffritti.androidyoutubeplayer.R.id.player_view)
    }
    val playerView by playerViewLazy
    val controlsLazy = lazy {
        activity?.findViewById<WebUiControllerView>(com.pierfrancescosoffritti.androidyoutubeplayer.R.id.controls)
    }
    /**
     * Created with enabled set to false; the dispatcher calls handleOnBackPressed only while
     * isEnabled is true. One press dismisses at most one dialog, checking dialog before
     * alertDialog.
     */
    val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (d_2.H(this@BottomFragment)?.adapter is NextPlayAdapter) {
                val adapter = d_2.H(this@BottomFragment)?.adapter as NextPlayAdapter
                adapter.videoAddToHelper?.apply {
                    if (dialog?.isShowing == true) dialog?.dismiss()
                    else if (alertDialog?.isShowing == true) alertDialog?.dismiss()
                }
            }
        }
    }
    var fullScreenMode = false

    @get:JvmName("layoutResIdValue") val layoutResId: Int
        get() = R.layout.fragment_bottom
    override fun getLayoutResId() = layoutResId

    override fun initData() {}

    override fun initView() {
        // Tablets use three columns with item 0 spanning all three, so items 1 to 3 share the
        // second row. Phones get a single column.
        if (AppUtils.isTablet()) {
            (d_2.H(this)?.layoutManager as GridLayoutManager).spanCount = 3
            (d_2.H(this)?.layoutManager as GridLayoutManager).spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (position == 0) 3 else 1
                    }
                }
        } else
            (d_2.H(this)?.layoutManager as GridLayoutManager).spanCount = 1
        d_2.G(this)?.t(RefreshHandler(this, 29))
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so
        // repeated initView calls do not stack callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Unlike the back handler, this path casts without a type check, so any adapter set here
        // must be a NextPlayAdapter. Both dialogs are dismissed here, not only the first showing
        // one.
        if (d_2.H(this)?.adapter != null) {
            val adapter = d_2.H(this)?.adapter as NextPlayAdapter
            adapter.videoAddToHelper?.apply {
                if (dialog?.isShowing == true) dialog?.dismiss()
                if (alertDialog?.isShowing == true) alertDialog?.dismiss()
            }

            adapter.menuDialog?.dismiss()
            // On tablets with a current item, DispatchRunnable is posted to the search view after
            // 400 ms; nothing is posted when that view is null.
            if (AppUtils.isTablet() && adapter.currentItem != null) {
                val searchView: View? = adapter.searchView
                searchView?.postDelayed(
                    DispatchRunnable(adapter, 11),
                    400L
                )
            }
        }
    }

    /**
     * Does nothing until an adapter is set, so a call made before then is lost.
     */
    fun setNextPlayEnabled(enabled: Boolean) {
        if (d_2.H(this)?.adapter != null) {
            val adapter = d_2.H(this)?.adapter as NextPlayAdapter
            adapter.showNextPlay(enabled)
        }
    }

    /**
     * The host calls this for portrait and for landscape list players, and adjustLayoutForTablet
     * calls it when playerView.s is true.
     */
    fun adjustControlsSpacing() {
        if (AppUtils.isTablet()) {
            d_2.H(this)?.apply { d0_2.q0(SizeUtils.dp2px(36F), this) }
            controlsLazy.value?.let {
                d0_2.q0(SizeUtils.dp2px(48F), it)
                // The offset is applied only when the controls already have left padding. If
                // SizeUtils.dp2px(130F) returns 390 and paddingLeft is 60, 330 is passed.
                if (it.paddingLeft > 0) {
                    // A null playerView makes this false, so the offset passed becomes 0.
                    if (playerView?.s == true) {
                        d0_2.k0(
                            SizeUtils.dp2px(130F) - it.paddingLeft,
                            it
                        )
                    } else {
                        d0_2.k0(0, it)
                    }
                }
            }
        }
    }

    fun adjustLayoutForTablet() {
        if (AppUtils.isTablet()) {
            if (playerView?.s == true) {
                adjustControlsSpacing()
            } else {
                // The player becomes as wide as the shorter screen side with WRAP_CONTENT height,
                // the value -2; with a null playerView only the resizing is skipped and the
                // margins below still apply.
                val params = playerView?.layoutParams
                params?.width = min(
                    ScreenUtils.getAppScreenWidth(),
                    ScreenUtils.getAppScreenHeight()
                )
                params?.height = -2
                playerView?.apply { setLayoutParams(params) }
                // Integer division truncates. For example, with p() = 2560 and q() = 1600 the
                // width becomes 1600 and the margin 480. The list then gets 480 minus SizeUtils.dp2px(12F).
                val margin: Int = abs(ScreenUtils.getAppScreenHeight() - ScreenUtils.getAppScreenWidth()) / 2
                d_2.H(this)?.apply { d0_2.q0(margin - SizeUtils.dp2px(12F), this) }
                controlsLazy.value?.let {
                    d0_2.q0(margin, it)
                }
            }
        }
    }
}
