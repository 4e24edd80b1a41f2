/*
 * Reacts to screen-mode changes on AboutUsActivity. showViews re-lays out the player, passes the
 * intro texts and each section that has content to d0_2.w0, then posts AboutUsRunnable(activity,
 * 1). hideViews re-lays out the player and passes every section to d0_2.E with true, whether it
 * has content or not.
 */
package org.elvanor.more

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.c_2
import gallery.GalleryViews
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.view.PlatformView
import player.ScreenModeListener

class AboutUsLoadCallback(private val activity: AboutUsActivity) : ScreenModeListener {

    override fun showViews() {
        activity.run {
            adjustPlayerLayout()
            // Both methods hand d0_2.q0 a zero for controlView right after adjustPlayerLayout.
            d0_2.q0(0, controlView)
            c_2.I(activity)
                .findViewById<ImageView>(com.pierfrancescosoffritti.androidyoutubeplayer.R.id.iv_back).visibility = View.GONE
            d0_2.w0(c_2.N(activity))
            d0_2.w0(findViewById<TextView>(R.id.tv_intro_title))
            d0_2.w0(findViewById<TextView>(R.id.tv_intro_content))
            // A list section is passed only once its RecyclerView has an adapter, so a list not
            // yet loaded is skipped on this pass.
            if (findViewById<RecyclerView>(R.id.rv_article).adapter != null) d0_2.w0(c_2.z(activity))
            if (findViewById<RecyclerView>(R.id.rv_ask).adapter != null) d0_2.w0(c_2.A(activity))
            // Pager layout checks the ViewPager's adapter and wide layout checks rvGallery's; in
            // any other layout the gallery section is not passed.
            if (AppUtils.isPagerLayout() && GalleryViews.findViewPager(activity).adapter != null) {
                d0_2.w0(c_2.B(activity))
            } else if (AppUtils.isWideLayout()) {
                if (rvGallery?.adapter != null) d0_2.w0(c_2.B(activity))
            }
            // The platform section counts as loaded once PlatformView holds at least one child.
            if (findViewById<PlatformView>(R.id.platform_view).childCount > 0) d0_2.w0(c_2.C(activity))
            if (AppUtils.isWideLayout()) {
                d0_2.n0(SizeUtils.dp2px(24f), c_2.I(activity))
            }
            // AboutUsRunnable with 1 runs on the UI thread 60 ms later, after every call above has
            // been made.
            ThreadUtils.runOnUiThreadDelayed(AboutUsRunnable(this, 1), 60L)
        }
    }

    override fun hideViews() {
        activity.run {
            adjustPlayerLayout()
            d0_2.q0(0, controlView)
            d0_2.E(c_2.N(activity), true)
            d0_2.E(findViewById<TextView>(R.id.tv_intro_title), true)
            d0_2.E(findViewById<TextView>(R.id.tv_intro_content), true)
            d0_2.E(c_2.z(activity), true)
            d0_2.E(c_2.B(activity), true)
            d0_2.E(c_2.A(activity), true)
            d0_2.E(c_2.C(activity), true)
            // Sets back to 0 the 24 dp value that showViews passes in wide layout.
            if (AppUtils.isWideLayout()) d0_2.n0(0, c_2.I(activity))
        }
    }
}
