/*
 * Shows one story category as a list of numbered article titles under a collapsing app bar with a
 * backdrop image, loading the data by the story id passed in the launching intent. initData
 * fetches the story once and either shows an error state or fills the image count, the backdrop
 * and the list adapter, reusing the adapter on later loads. initView sizes the app bar and the
 * backdrop, adds back buttons to the loading screens, wires the toolbar and the status bar, and
 * registers a night-mode observer. The observer and the scroll listener both depend on backIcon,
 * backIconWhite and statusBarLight, which initView fills before they can fire.
 */
package org.elvanor.home

import org.elvanor.arch.util.AppUtils

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import carbon.widget.ConstraintLayout

import com.blankj.utilcode.R as UtilR
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.d0_2
import com.bumptech.glide.Glide
import com.bumptech.glide.e
import com.bumptech.glide.load.DecodeFormat

import com.facebook.appevents.cloudbridge.d_2

import effect.ScreenItem

import app.view.ImageLoadListener

import nightmode.NightModeManager

import app.attr.NightModeEnabled

import views.app_bar
import views.collapsing_toolbar
import views.loading_layout
import views.recycler_view
import views.toolbar
import views.tv_image_num

import org.lorsavan.screenadapt.adapt.ViewAdapter
import org.lorsavan.screenadapt.applyScreenAdapt
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.HomeStoryModel
import org.elvanor.arch.app.AppRequestManager
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.base.CallbackDispatcher
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.applyTextPadding
import org.elvanor.arch.util.hasLightStatusBarSupport
import org.elvanor.arch.util.isImmersiveSupported
import org.elvanor.arch.util.isJustPhone
import org.elvanor.arch.util.isScrollTitleEnabled
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.arch.util.useCollapsingToolbar
import org.elvanor.audio.Adapter.ActionClickListener

@NightModeEnabled
class StoryListActivity : BaseActivity() {

    internal val mode: String by lazy {
        intent.getStringExtra("mode") ?: ""
    }

    private val thumbnailUrl: String by lazy {
        intent.getStringExtra("thumbnailUrl") ?: ""
    }

    /**
     * A missing "id" extra leaves -1, which is still sent to the server as the string "-1".
     */
    private val storyId: Int by lazy {
        intent.getIntExtra("id", -1)
    }

    val categoryTitle: String by lazy {
        intent.getStringExtra("title") ?: ""
    }

    override fun getLayoutId() = R.layout.activity_story_list

    override fun initData() {
        // The request runs through callback slots: onStart shows the spinner, loader makes the API
        // call, and then onFinish or onError settles the loading layout.
        e.N<HomeStoryModel, BaseModel<HomeStoryModel>> {
            onStart = {
                loading_layout.showLoading()
            }
            loader = {
                ApiClient.service.getHomeStory(storyId.toString())
            }
            onFinish = { model ->
                storyModel = model
                loading_layout.showContent()
                if (model.articleList.isNullOrEmpty()) {
                    loading_layout.showLoadingOrError()
                } else {
                    // Each picName is rewritten in place to a full URL made from a fixed host, the
                    // model's imageUrl and "/hd/", so the stored storyModel holds the expanded
                    // names.
                    model.imageList.forEach { item ->
                        item.picName = "https://appserver.example" + model.imageUrl + "/hd/" + item.picName
                    }
                    if (model.imageList.size > 0) {
                        tv_image_num.text = model.imageList.size.toString()
                    } else {
                        d0_2.E(tv_image_num, true)
                    }
                    // The backdrop is only loaded when the launching intent supplied a thumbnail
                    // URL. RGB_565 decoding uses two bytes per pixel instead of four, at the cost
                    // of the alpha channel.
                    if (thumbnailUrl.isNotEmpty()) {
                        (Glide.with(this@StoryListActivity) as AppRequestManager).asBitmap().load(thumbnailUrl)
                            .placeholder(
                                if (e.H()) {
                                    ArchR.drawable.ic_placeholder_2_1_night
                                } else {
                                    ArchR.drawable.ic_placeholder_2_1_white
                                }
                            )
                            .format(DecodeFormat.PREFER_RGB_565)
                            .listener(ImageLoadListener(this@StoryListActivity, 3))
                            .noAnimation()
                            .into(findViewById<CustomThumbnailView>(R.id.iv_backdrop))
                    }
                    // The adapter is built only on the first successful load; later loads keep it
                    // and swap in the new article list through replaceItems.
                    if (recycler_view.adapter == null) {
                        recycler_view.adapter = object :
                            FastScreenListAdapter<HomeStoryModel.ArticleListBean>(model.articleList) {

                            @get:JvmName("itemLayoutIdRes") val itemLayoutId: Int
                                get() = R.layout.item_number_title
                            override fun getItemLayoutId() = itemLayoutId

                            // A null header id means no header row on phones, which is what shifts
                            // the item numbering below.
                            @get:JvmName("headerLayoutIdValue") val headerLayoutId: Int?
                                get() = if (isJustPhone()) {
                                    null
                                } else {
                                    R.layout.item_bible_story_header
                                }
                            override fun getHeaderLayoutId() = headerLayoutId

                            override fun bindItem(
                                holder: ScreenViewHolder?,
                                item: HomeStoryModel.ArticleListBean
                            ) {
                                if (holder != null) {
                                    applyTextPadding(d_2.O(holder))
                                    // 非手机布局首位是标题头，位置本身就从 1 开始
                                    d_2.O(holder).text =
                                        if (isJustPhone()) {
                                            // For example, the third article sits at
                                            // layoutPosition 2 on a phone and shows "3"; on other
                                            // layouts the header takes position 0, so the same
                                            // article sits at position 3 and also shows "3".
                                            holder.layoutPosition + 1
                                        } else {
                                            holder.layoutPosition
                                        }.toString()
                                    d_2.P(holder).text = item.title
                                    // Each row's click is handed to ActionClickListener together
                                    // with the whole model and the tapped article, under the code
                                    // 9.
                                    holder.itemView.setOnClickListener(
                                        ActionClickListener(model, 9, item, this@StoryListActivity))
                                    if (isJustPhone()) {
                                        ScreenItem(0f, 6, 1, holder.itemView).attach()
                                    }
                                }
                            }

                            override fun onBindHeader(holder: ScreenViewHolder) {
                                // The header row only carries the category title taken from the
                                // intent.
                                d_2.P(holder).text = categoryTitle
                            }
                        }
                    } else {
                        (recycler_view.adapter as FastScreenListAdapter<HomeStoryModel.ArticleListBean>).replaceItems(
                            model.articleList
                        )
                    }
                }
            }
            onError = { _, _ ->
                loading_layout.showLoadingOrError()
            }
        }
    }

    override fun applyStatusBarColor() {
        // When the immersive path is not supported, the bar is made transparent here and its light
        // mode is switched on only for phone layouts where e.H() is false; otherwise the base
        // class sets the colour.
        if (!isImmersiveSupported()) {
            BarUtils.transparentStatusBar(this)
            if (hasLightStatusBarSupport()) {
                BarUtils.setStatusBarLightMode(window, isJustPhone() && !e.H())
            }
        } else {
            super.applyStatusBarColor()
        }
    }

    override fun initView() {
        if (isJustPhone()) {
            // On phones the backdrop is bounded by 60% and 70% of the shorter screen side; a 1080
            // by 2340 screen gives 648 and 756 before each passes through d0_2.a0.
            applyScreenAdapt {
                val width = ScreenUtils.getScreenWidth()
                val height = ScreenUtils.getScreenHeight()
                val shortMax = d0_2.a0(width.coerceAtMost(height) * 0.6f)
                val longMax = d0_2.a0(width.coerceAtMost(height) * 0.7f)
                add(ViewAdapter(findViewById<CustomThumbnailView>(R.id.iv_backdrop),
                    shortMax, longMax, 4))
                applyAll()
            }
        }

        val group: ViewGroup = loading_layout
        val childCount = group.childCount
        if (childCount > 0) {
            // Only the first two children of the loading layout get a back button, and each of
            // them must be a ViewGroup or the cast throws.
            for (i in 0 until childCount) {
                group.getChildAt(i).also { child ->
                    if (i < 2) {
                        (child as ViewGroup).addView(ImageView(this).apply {
                            setImageResource(ArchR.drawable.ic_backspace)
                            background = d0_2.F0(android.R.attr.actionBarItemBackground)
                            scaleType = ImageView.ScaleType.CENTER_INSIDE
                            layoutParams = ConstraintLayout.LayoutParams(
                                SizeUtils.dp2px(48f),
                                SizeUtils.dp2px(48f)
                            ).apply {
                                topToTop = 0
                                // The top margin equals the status bar height so the 48dp button
                                // sits just under the bar, not beneath it.
                                setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
                            }
                            // Each clickable view gets its own code for StoryToolbarClickListener:
                            // 0 for these loading-screen buttons, 1 for the toolbar navigation, 2
                            // for retry and 3 for the image count.
                            setOnClickListener(StoryToolbarClickListener(this@StoryListActivity, 0))
                        })
                    }
                }
            }
        }
        // Both icons are loaded before setNavigationIcon below reads them; phones start with
        // ic_backspace and other layouts with the white variant.
        ContextCompat.getDrawable(this, ArchR.drawable.ic_backspace).also {
            backIcon = it
        }
        ContextCompat.getDrawable(this, ArchR.drawable.ic_backspace_white).also {
            backIconWhite = it
        }

        if (isJustPhone()) {
            toolbar.title = categoryTitle
        }
        // Only the collapsing phone layout handles window insets through CallbackDispatcher; every
        // other combination pads the toolbar for the status bar directly.
        if (useCollapsingToolbar() && isJustPhone()) {
            ViewCompat.setOnApplyWindowInsetsListener(toolbar, CallbackDispatcher(1))
        } else {
            AppUtils.fitToolbarToStatusBar(this, toolbar)
        }
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        toolbar.setNavigationIcon(if (isJustPhone()) {
            backIcon
        } else {
            backIconWhite
        })
        toolbar.setNavigationOnClickListener(StoryToolbarClickListener(this, 1))

        loading_layout.setButtonRetryClickListener(StoryToolbarClickListener(this, 2))
        // The app bar is optional in the layout; without it no height is set and no offset
        // listener is added.
        app_bar?.let {
            val params = it.layoutParams
            // For example, a 2340-pixel-tall phone screen gives 2340 × 0.295 = 690.3, truncated to
            // 690.
            if (isJustPhone()) {
                // The phone height is 0.295 × ScreenUtils.getScreenHeight() with no 16:9 step.
                params.height = (ScreenUtils.getScreenHeight() * 0.295f).toInt()
            } else {
                // The non-phone height starts at 16:9 of the screen width (1600 wide gives 900).
                // It is then capped at 0.315 × ScreenUtils.getScreenHeight().
                params.height = ScreenUtils.getScreenWidth() * 9 / 16 //常规16:9
                // In a 1600 by 2560 portrait window, 16:9 gives 900, but the cap of 2560 × 0.315 =
                // 806 wins.
                val px = (ScreenUtils.getScreenHeight() * 0.315f).toInt()
                if (px < params.height) {
                    params.height = px
                }
            }
            app_bar?.layoutParams = params
            app_bar?.addOnOffsetChangedListener(AppBarOffsetListener(this))
        }
        tv_image_num.setOnClickListener(StoryToolbarClickListener(this, 3))

        // On each night-mode change only ic_backspace is reloaded; the white icon keeps the
        // drawable loaded in initView.
        NightModeManager.observe(this) {
            //刷新
            backIcon = ContextCompat.getDrawable(this, ArchR.drawable.ic_backspace)
            if (!isJustPhone()) {
                val background2 = ArchR.color.background2
                // background2 is compared with two attribute ids to choose how the scrim is
                // resolved: d_2.s for other values, which must not be null, or d0_2.G0 for those
                // two.
                val scrim = if (background2 != UtilR.attr.selectableItemBackground &&
                    background2 != UtilR.attr.actionBarItemBackground
                ) {
                    d_2.s(this, background2)
                        ?: throw NullPointerException("null cannot be cast to non-null type android.graphics.drawable.Drawable")
                } else {
                    d0_2.G0(this, background2)
                }
                collapsing_toolbar.contentScrim = scrim
                toolbar.setNavigationIcon(backIconWhite)
                collapsing_toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(
                    this, ArchR.color.text1))
            } else {
                // On phones the observed flag chooses the icon: true gives the white back icon,
                // false the standard one.
                toolbar.setNavigationIcon(if (it) {
                    backIconWhite
                } else {
                    backIcon
                })
            }
            // With the scroll title on, a true statusBarLight forces light mode off; otherwise
            // light mode follows the negation of e.H().
            if (isScrollTitleEnabled()) {
                if (statusBarLight) {
                    BarUtils.setStatusBarLightMode(window, false)
                } else {
                    BarUtils.setStatusBarLightMode(window, !e.H())
                }
            }
            // Every visible row is rebound so its views pick up the new theme.
            recycler_view.adapter?.notifyDataSetChanged()
        }
        BarUtils.setStatusBarLightMode(window, false)
        if (isScrollTitleEnabled()) {
            recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateToolbarTitle()
                }
            })
        }
    }

    var storyModel: HomeStoryModel? = null
    var backIcon: Drawable? = null
    var backIconWhite: Drawable? = null
    /**
     * Computed when the activity is constructed: the 56dp toolbar plus the status bar height, the
     * line the first list row is measured against.
     */
    private val toolbarHeight = SizeUtils.dp2px(56f) + BarUtils.getStatusBarHeight()
    private val titleThreshold = SizeUtils.dp2px(10f)
    /**
     * Shows the title on the toolbar and the collapsing toolbar only once the first visible list
     * child has scrolled up near the toolbar, and clears both titles otherwise.
     */
    fun updateToolbarTitle() {
        // Nothing changes when scroll titles are off or the list has no children yet, so the
        // titles keep whatever was set last.
        if (isScrollTitleEnabled() && recycler_view.childCount > 0) {
            val recyclerViewAxis = recycler_view.getChildAt(0)
            if (recyclerViewAxis is TextView) {
                val location = IntArray(2)
                recyclerViewAxis.getLocationOnScreen(location)
                // 列表首项（标题）滚到工具栏下方时在工具栏显示标题
                if (location[1] < toolbarHeight - (recyclerViewAxis.height) + titleThreshold) {
                    toolbar.title = categoryTitle
                    collapsing_toolbar.isTitleEnabled = true
                } else {
                    toolbar.title = ""
                    collapsing_toolbar.isTitleEnabled = false
                }
            } else {
                toolbar.title = categoryTitle
                collapsing_toolbar.isTitleEnabled = true
            }
        }
    }

    /**
     * Starts true, which the night-mode observer turns into light mode off; the app bar listener
     * can change it through mStatusBarLight.
     */
    var statusBarLight = true

    // The same icons and flag, under the names the app bar listener uses.
    var mBackIcon: Drawable?
        get() = backIcon
        set(value) {
            backIcon = value
        }
    var mBackIconWhite: Drawable?
        get() = backIconWhite
        set(value) {
            backIconWhite = value
        }
    var mStatusBarLight: Boolean
        get() = statusBarLight
        set(value) {
            statusBarLight = value
        }

    override fun isAudioPlayer(): Boolean {
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On phones a configuration change rebinds the rows so the numbering and the attached
        // ScreenItem are applied again.
        if (isJustPhone()) {
            recycler_view.adapter?.notifyDataSetChanged()
        }
    }
}
