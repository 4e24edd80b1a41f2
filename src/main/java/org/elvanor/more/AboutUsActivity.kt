/*
 * Loads the about-us data once with a Request whose loader calls ApiClient.instance.getAboutUs().
 * Its onFinish callback feeds the player, the video thumbnail, the image gallery, the article and
 * question lists and the link view, each from its own part of the model. imageBaseUrl is stored
 * first so that the gallery URLs built later in the same callback include it. adjustPlayerLayout
 * sizes the player from initView and again on every configuration change. onBackPressed, onResume
 * and adjustPlayerLayout all branch on playerView.s.
 */
package org.elvanor.more

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.c_2
import com.flyco.tablayout.SlidingTabLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebUiControllerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.g
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.d_2
import java.util.regex.Pattern
import org.lorsavan.screenadapt.adapt.ViewAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.util.Request
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.WindowInsetsHandler
import org.elvanor.arch.vimeoApi.VimeoApi
import org.elvanor.arch.youtubeApi.YouTubeApi
import org.elvanor.more.view.PlatformView
import org.elvanor.router.model.AboutUsModel
import org.elvanor.router.model.Video
import org.elvanor.video.player.k
import org.elvanor.video.player.l
import org.elvanor.video.player.s
import org.elvanor.arch.R as ArchR
import com.pierfrancescosoffritti.androidyoutubeplayer.R as PlayerR

@k4.b_2
class AboutUsActivity : BaseActivity() {
    /**
     * Stays empty until onFinish assigns it, and bindGallery puts it between the host and the
     * "md/" segment of every gallery image URL.
     */
    private var imageBaseUrl = ""
    /**
     * Assigned in onFinish; nothing in this class reads it.
     */
    internal var articleBaseUrl = ""
    /**
     * Both views are null until initView looks them up; until then the ?. calls in bindGallery's
     * phone branch skip the binding.
     */
    private var galleryRecycler: RecyclerView? = null
    private var galleryTitle: TextView? = null
    /**
     * The lookup runs on first access, so the first access must come after the activity's layout
     * has been set.
     */
    val playerView: YouTubePlayerView by lazy { findViewById<YouTubePlayerView>(PlayerR.id.player_view) }
    val controlView: WebUiControllerView by lazy { findViewById<WebUiControllerView>(PlayerR.id.controls) }
    private val itemList = ArrayList<Any>()

    /** The video ids already played again after an unknown player error (one retry each). */
    val items: ArrayList<Any> get() = itemList

    fun getPlayer(): YouTubePlayerView = playerView

    override fun getLayoutId() = R.layout.activity_about_us

    override fun isAudioPlayer() = true

    override fun initData() {
        c_2.D(this).j()
        // The loader, onFinish and onError are all set before request() is called on the same
        // object.
        Request<AboutUsModel, BaseModel<AboutUsModel>>().also { request: Request<AboutUsModel, BaseModel<AboutUsModel>> ->
            request.loader = { ApiClient.instance.getAboutUs() }
            // A null imageBaseUrl or articleBaseUrl becomes "". A null churchId goes to
            // playerView.l unchanged but reaches loadVideoImage as "".
            request.onFinish = { model: AboutUsModel ->
                c_2.D(this).h()
                imageBaseUrl = model.imageBaseUrl ?: ""
                articleBaseUrl = model.articleBaseUrl ?: ""
                playerView.l(model.churchId, false)
                if (!NetworkUtils.isConnected()) {
                    // no network: hide the player's progress bars
                    for (index in 0 until playerView.childCount) {
                        val child = playerView.getChildAt(index)
                        if (child is ProgressBar) {
                            d0_2.E(child, true)
                        }
                    }
                }
                loadVideoImage(model.churchId ?: "")
                bindGallery(model.aboutImage)
                initAboutRead(model.aboutRead)
                initAboutQuestion(model.aboutQuestion)
                initAboutLink(model.aboutLink)
            }
            // The error code and message are ignored; only showError is called.
            request.onError = { _: Int, _: String ->
                c_2.D(this).showError()
            }
        }.request()
    }

    /**
     * Picks the info source by the id's form. "Vimeo_42", in any case, and "12345" go to VimeoApi,
     * while an id with letters and no "Vimeo_" prefix goes to YouTubeApi.
     */
    private fun loadVideoImage(videoId: String) {
        if (NetworkUtils.isConnected()) {
            // Shared by both APIs: loads the high-quality thumbnail into the player and sets the
            // tv_duration text.
            val onSuccess: (Video) -> Unit = { video ->
                AppUtils.loadImage(playerView.thumbnailView, video.hqThumbnailURL, null)
                c_2.I(this).findViewById<TextView>(PlayerR.id.tv_duration)?.text = video.duration
            }
            // On failure nothing changes, so the thumbnail and duration keep whatever they showed
            // before.
            val onError: (Int) -> Unit = {}
            // ids that are neither "Vimeo_"-prefixed nor numeric are YouTube ids
            if (!videoId.startsWith("Vimeo_", true) && !Pattern.matches("^[0-9]+$", videoId)) {
                YouTubeApi.getVideoInfo(videoId, onSuccess, onError)
            } else {
                VimeoApi.getVideoInfo(videoId, onSuccess, onError)
            }
        } else if (!videoId.startsWith("Vimeo_", true) && !Pattern.matches("^[0-9]+$", videoId)) {
            AppUtils.loadImage(playerView.thumbnailView, "http://img.youtube.com/vi/$videoId/hqdefault.jpg", null)
        }
    }

    /**
     * Makes one group for each non-empty category, in the order church life, choir, gospel.
     * titleList[i] is the title of groupList[i].
     */
    private fun bindGallery(aboutImage: AboutUsModel.AboutImageBean?) {
        if (aboutImage == null) {
            d0_2.E(c_2.B(this), true)
            return
        }
        val groupList = arrayListOf<List<AboutUsModel.AboutImageBean.ChurchLifeBean>>()
        val titleList = arrayListOf<String>()
        if (aboutImage.churchLife.isNullOrEmpty().not()) {
            aboutImage.churchLife.forEach {
                it.name = "https://appserver.example" + imageBaseUrl + "md/" + it.name
            }
            groupList.add(aboutImage.churchLife)
            titleList.add(resources.getString(ArchR.string.about_us_church_life))
        }
        if (aboutImage.choir.isNullOrEmpty().not()) {
            aboutImage.choir.forEach {
                it.name = "https://appserver.example" + imageBaseUrl + "md/" + it.name
            }
            groupList.add(aboutImage.choir)
            titleList.add(resources.getString(ArchR.string.about_us_choir))
        }
        if (aboutImage.gospel.isNullOrEmpty().not()) {
            aboutImage.gospel.forEach {
                it.name = "https://appserver.example" + imageBaseUrl + "md/" + it.name
            }
            groupList.add(aboutImage.gospel)
            titleList.add(resources.getString(ArchR.string.about_us_gospel))
        }
        // When every category is null or empty, the method returns here and binds no adapter.
        if (groupList.size > 0) {
            d0_2.w0(c_2.B(this))
        } else {
            d0_2.E(c_2.B(this), true)
            return
        }
        if (AppUtils.isTablet()) {
            if (groupList.size > 1) {
                // Only set when there is more than one group, to the group count minus one; with 3
                // groups it becomes 2.
                qb.a_2.H(this).offscreenPageLimit = groupList.size - 1
            }
            qb.a_2.H(this).adapter = object : ScreenListAdapter<List<AboutUsModel.AboutImageBean.ChurchLifeBean>>(groupList) {
                override fun getItemLayoutId() = R.layout.item_church_gallery

                override fun bindItem(holder: ScreenViewHolder?, item: List<AboutUsModel.AboutImageBean.ChurchLifeBean>) {
                    // item[0] always exists, because only non-empty lists were added to groupList.
                    // The cover is each group's first image and tv_count shows the group's size.
                    holder!!
                    holder.itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail)
                        .loadUrl(item[0].name, ArchR.drawable.ic_placeholder_16_9, crossFade = true)
                    holder.itemView.findViewById<carbon.widget.TextView>(R.id.tv_count).text = item.size.toString()
                    holder.itemView.setOnClickListener(GalleryClickListener(0, item))
                }
            }
            // With a single group the tab layout goes to d0_2.E. Otherwise it is given the same
            // view and the titles in group order.
            if (groupList.size == 1) {
                d0_2.E(findViewById<SlidingTabLayout>(R.id.tab_layout), true)
            } else {
                findViewById<SlidingTabLayout>(R.id.tab_layout).v(qb.a_2.H(this), titleList)
            }
        } else {
            galleryRecycler?.adapter = object : ScreenListAdapter<List<AboutUsModel.AboutImageBean.ChurchLifeBean>>(groupList) {
                override fun getItemLayoutId() = R.layout.item_church_gallery

                override fun bindItem(holder: ScreenViewHolder?, item: List<AboutUsModel.AboutImageBean.ChurchLifeBean>) {
                    holder!!
                    holder.itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail)
                        .loadUrl(item[0].name, ArchR.drawable.ic_placeholder_16_9, crossFade = true)
                    holder.itemView.findViewById<carbon.widget.TextView>(R.id.tv_count).text = item.size.toString()
                    // All items write to the same galleryTitle, so it shows the title of whichever
                    // item was bound last.
                    galleryTitle?.text = titleList[holder.layoutPosition]
                    holder.itemView.setOnClickListener(GalleryClickListener(1, item))
                }
            }
        }
    }

    private fun initAboutRead(aboutRead: List<AboutUsModel.ArticleBean>?) {
        // A null or empty list returns early without an adapter; otherwise the section goes
        // through d0_2.w0 first. initAboutQuestion and initAboutLink follow the same pattern.
        if (aboutRead.isNullOrEmpty()) {
            d0_2.E(c_2.z(this), true)
            return
        } else {
            d0_2.w0(c_2.z(this))
        }
        findViewById<RecyclerView>(R.id.rv_article).adapter = ArticleAdapter(aboutRead)
    }

    private fun initAboutQuestion(aboutQuestion: List<AboutUsModel.ArticleBean>?) {
        if (aboutQuestion.isNullOrEmpty()) {
            d0_2.E(c_2.A(this), true)
            return
        } else {
            d0_2.w0(c_2.A(this))
        }
        findViewById<RecyclerView>(R.id.rv_ask).adapter = ArticleAdapter(aboutQuestion)
    }

    private fun initAboutLink(aboutLink: List<AboutUsModel.AboutLinkBean>?) {
        if (aboutLink.isNullOrEmpty()) {
            d0_2.E(c_2.C(this), true)
            return
        } else {
            d0_2.w0(c_2.C(this))
        }
        // The links are passed wrapped in a SelectableListHolder rather than as a plain list.
        findViewById<PlatformView>(R.id.platform_view).setImageViews(SelectableListHolder(aboutLink))
    }

    override fun initView() {
        // Runs before the view lookups below, and reaches playerView through its lazy lookup.
        adjustPlayerLayout()
        if (AppUtils.isFullScreen()) {
            // The insets listener is attached only when AppUtils.isFullScreen() is true.
            ViewCompat.setOnApplyWindowInsetsListener(c_2.N(this)!!, WindowInsetsHandler(1, null))
        }
        if (AppUtils.isLargeScreen()) {
            d0_2.n0(SizeUtils.dp2px(24f), c_2.I(this))
        }
        // The same listener class is used for navigation and for retry, told apart by the index 0
        // or 1.
        c_2.N(this).setNavigationOnClickListener(AboutUsClickListener(this, 0))
        c_2.D(this).setButtonRetryClickListener(AboutUsClickListener(this, 1))
        // Nested scrolling is turned off for both the article list and the question list.
        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rv_article)!!, false)
        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rv_ask)!!, false)
        if (AppUtils.isTablet()) {
            // Sets the height to a 16:9 frame from the shorter screen side minus 32dp. With a
            // 1200x1920 screen and 32dp = 64px this gives (1200 - 64) * 9 / 16 = 639.
            qb.a_2.H(this)?.layoutParams?.height =
                (Math.min(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight()) - SizeUtils.dp2px(32f)) * 9 / 16
            qb.a_2.H(this)?.requestLayout()
        }
        findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener(VideoScrollListener(this))
        AppUtils.bindPlayerHiddenCheck(this) { isPlayerPartlyHidden(playerView) }
        // bindGallery's phone branch needs this assignment, so initView has to run before onFinish
        // for that branch to show anything.
        galleryRecycler = findViewById(R.id.rv_gallery)
        galleryTitle = findViewById(R.id.tv_gallery_title)
        playerView.g(d_2(this, 3))
        playerView.b(AboutUsLoadCallback(this))
        c_2.I(this).findViewById<ImageView>(PlayerR.id.iv_back).visibility = View.GONE
        d0_2.q0(0, controlView)
        // Forced to left-to-right so the controls and the seek bar keep the same order under
        // right-to-left locales.
        controlView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        findViewById<View>(PlayerR.id.seek_bar).layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    fun adjustPlayerLayout() {
        // When playerView.s is true the player is sized from the display. Otherwise, on large
        // screens, ViewAdapter sizes it instead. In any other case nothing changes.
        when {
            playerView.s -> {
                val width = Point().also {
                    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(it)
                }.x
                val height = Point().also {
                    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(it)
                }.y
                val layoutParams = c_2.I(this).layoutParams
                val playerParams = playerView.layoutParams
                // Dividing the larger side by the smaller makes the test the same in both
                // orientations. At 1200x1600 the ratio is 1.33, within 16:9, so the player fills
                // its parent. At 1080x2400 it is 2.22, so the player is capped at 1080 * 16 / 9 =
                // 1920 wide.
                if (Math.max(width, height) / Math.min(width, height).toFloat() <= 16 / 9f) {
                    controlView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    playerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    // The controls are narrower than the capped player by SizeUtils.dp2px(260f).
                    controlView.layoutParams.width = Math.min(width, height) * 16 / 9 - SizeUtils.dp2px(260f)
                    playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    playerParams.width = Math.min(width, height) * 16 / 9
                }
                // The container matches its parent in both sub-cases; only the player and control
                // sizes differ.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                c_2.I(this).layoutParams = layoutParams
                playerView.layoutParams = playerParams
                // keep the thumbnail as wide as the player
                playerView.thumbnailView.layoutParams.width = playerParams.width
            }
            AppUtils.isLargeScreen() -> {
                // Takes 70% of each screen side, so 1600x2560 gives 1120 and 1792. The smaller
                // value is passed before the larger.
                val screenWidth = ScreenUtils.getScreenWidth() * 0.7f
                val screenHeight = ScreenUtils.getScreenHeight() * 0.7f
                ViewAdapter(
                    c_2.I(this),
                    d0_2.a0(Math.min(screenWidth, screenHeight)),
                    d0_2.a0(Math.max(screenWidth, screenHeight)),
                    4
                ).adapt()
            }
        }
    }

    override fun onBackPressed() {
        // When playerView.s is true, back calls playerView.k() and the activity stays open.
        if (playerView.s) {
            playerView.k()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout is recomputed at once, and AboutUsTask runs on the UI thread 400 ms later.
        adjustPlayerLayout()
        ThreadUtils.runOnUiThreadDelayed(AboutUsTask(this, 0), 400L)
    }

    override fun onResume() {
        super.onResume()
        // Calls AppUtils.enterFullScreen again on resume whenever playerView.s is still true.
        if (playerView.s) {
            AppUtils.enterFullScreen(this)
        }
    }

    inner class ArticleAdapter(list: List<AboutUsModel.ArticleBean>) : ScreenListAdapter<AboutUsModel.ArticleBean>(list) {
        override fun getItemLayoutId() = ArchR.layout.item_number_title_more

        override fun bindItem(holder: ScreenViewHolder?, item: AboutUsModel.ArticleBean) {
            holder!!
            if (AppUtils.isLargeScreen()) {
                d0_2.q0(SizeUtils.dp2px(48f), holder.itemView)
            }
            // Shows a 1-based row number, so the third row reads "3".
            holder.itemView.findViewById<carbon.widget.TextView>(ArchR.id.tv_number).text = (holder.layoutPosition + 1).toString()
            holder.itemView.findViewById<TextView>(ArchR.id.tv_title).text = item.title
            // The listener gets the activity and the row's article, with the same index 0 for
            // every row.
            holder.itemView.setOnClickListener(ArticleClickListener(0, this@AboutUsActivity, item))
        }
    }

    companion object {
        @JvmStatic
        fun isPlayerPartlyHidden(playerView: YouTubePlayerView): Boolean {
            val location = IntArray(2)
            playerView.getLocationOnScreen(location)
            val y = location[1]
            if (y < 0) {
                // Despite its name, this holds the off-screen part plus the status bar height.
                val statusBarHeight = Math.abs(y) + BarUtils.getStatusBarHeight()
                // This returns true once the part off-screen, plus BarUtils.getStatusBarHeight() and SizeUtils.dp2px(56f),
                // reaches the player's height. For example, with y = -400 and offsets of 80 and
                // 150, the total is 630, so a 600-high player counts as hidden.
                return statusBarHeight + SizeUtils.dp2px(56f) >= playerView.height
            }
            return false
        }
    }
}
