/*
 * Shows the image beans passed in the launching intent under "dataList" as a staggered grid of
 * rounded thumbnails on a dark screen. The lazy list is read on first use, and initData then
 * styles the toolbar and configures the layout manager already attached to rv_list. initData also
 * adds spacing and installs an adapter that builds each thumbnail view in code. The column count
 * comes from the gallery_num integer resource and is read again on configuration changes. That is
 * why layoutManager is kept in a field.
 */
package org.elvanor.more

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import carbon.custom.itemdecoration.StaggeredSpacingDecor
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.facebook.appevents.cloudbridge.d_2
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.CallbackListener
import org.elvanor.router.model.AboutUsModel
import views.rv_list

class GalleryListActivity : BaseActivity() {
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * A missing extra or null intent yields an empty list, so the grid simply shows no items.
     */
    private val imageList by lazy {
        intent?.getParcelableArrayListExtra<AboutUsModel.AboutImageBean.ChurchLifeBean>("dataList")
            ?: emptyList()
    }

    override fun getLayoutId(): Int = R.layout.activity_gallery_list
    override fun initViews() {}
    override fun setupNavigationBar() {
        if (AppUtils.canColorNavigationBar()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Pairs with the toolbar colour set below so the screen stays dark edge to edge; light
            // mode is turned off for the black bar.
            window.navigationBarColor = 0xff000000.toInt()
            BarUtils.setNavBarLightMode(window, false)
        }
    }

    override fun applyStatusBarColor() {
        // Same colour as the toolbar background, so status bar and toolbar read as one strip.
        window.statusBarColor = 0xFF1F1F1F.toInt()
        if (AppUtils.canSetStatusBarLightMode()) {
            BarUtils.setStatusBarLightMode(window, false)
        }
    }

    override fun initData() {
        if (AppUtils.canApplyWindowInsets()) {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            ViewCompat.setOnApplyWindowInsetsListener(toolbar!!, CallbackListener(1, null))
        }
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(0xFF1F1F1F.toInt())
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val backIcon = org.elvanor.arch.R.drawable.ic_backspace_white
        // Theme attribute ids are resolved through the theme, other ids are loaded as drawables
        toolbar.navigationIcon =
            if (backIcon != com.blankj.utilcode.R.attr.selectableItemBackground &&
                backIcon != com.blankj.utilcode.R.attr.actionBarItemBackground
            ) {
                d_2.s(this, backIcon) as Drawable
            } else {
                d0_2.G0(this, backIcon)
            }
        // Gutter is 24dp on large screens, otherwise 16dp, converted to pixels; on a 2.0 density
        // screen 16dp becomes 32px.
        val spacing = SizeUtils.dp2px(if (AppUtils.isLargeScreen()) 24f else 16f)
        rv_list.addItemDecoration(StaggeredSpacingDecor(spacing))
        // The cast and the following !! require the layout XML to attach a
        // StaggeredGridLayoutManager to rv_list.
        layoutManager = rv_list.layoutManager as StaggeredGridLayoutManager?
        layoutManager!!.spanCount = resources.getInteger(org.elvanor.arch.R.integer.gallery_num)
        // With no automatic gap handling, the scroll listener below is what triggers span
        // reassignment.
        layoutManager!!.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rv_list.setItemAnimator(null)
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv_list: RecyclerView, newState: Int) {
                // The array must hold at least spanCount entries for
                // findFirstCompletelyVisibleItemPositions, so gallery_num has to stay at most 4.
                val firstVisibleItemPositions = IntArray(4)
                layoutManager!!.findFirstCompletelyVisibleItemPositions(firstVisibleItemPositions)
                // Reassign spans once scrolling stops with the first items in view
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstVisibleItemPositions[0] == 1 || firstVisibleItemPositions[1] == 1)) {
                    layoutManager!!.invalidateSpanAssignments()
                }
            }
        })
        rv_list.adapter = object : FastScreenListAdapter<AboutUsModel.AboutImageBean.ChurchLifeBean>(imageList) {
            override fun getItemLayoutId(): Int {
                return 0
            }

            override fun bindItem(holder: ScreenViewHolder?, item: AboutUsModel.AboutImageBean.ChurchLifeBean) {
                // itemView is always the CustomThumbnailView built in onCreateViewHolder, so the
                // cast holds; item.name is used as the image source with a 16:9 placeholder.
                holder?.itemView?.let { imgView ->
                    (imgView as CustomThumbnailView).loadImageWithDefaults(
                        item.name,
                        org.elvanor.arch.R.drawable.ic_placeholder_16_9
                    )
                    imgView.setOnClickListener(MoreClickListener(2, this@GalleryListActivity, holder))
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
                val view = CustomThumbnailView(this@GalleryListActivity).apply {
                    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so each cell fills its column
                    // width and takes its height from the loaded image.
                    layoutParams = ViewGroup.LayoutParams(-1, -2)
                    setBackgroundDrawable(d0_2.G0(this@GalleryListActivity, android.R.attr.selectableItemBackground))
                    setCornerRadius(SizeUtils.dp2px(4f))
                }
                return ScreenViewHolder(view)
            }

        }
    }

    override fun isAudioPlayer(): Boolean = true

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-reads gallery_num so the column count follows resource qualifiers after rotation; the
        // safe call does nothing if initData has not run yet.
        layoutManager?.spanCount = resources.getInteger(org.elvanor.arch.R.integer.gallery_num)
    }
}
