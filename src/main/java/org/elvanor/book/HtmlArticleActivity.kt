/*
 * Shows one article or book chapter as styled text in a scroll view, followed by up to four
 * recommended articles. initData starts a coroutine on the activity's main scope. That coroutine
 * fetches the HTML and CSS in parallel on the IO dispatcher, along a path chosen by the isBook
 * flag, turns the HTML into text with HtmlParser, and switches the loading layout between loading,
 * empty, error and content. Reading-settings changes go through takeScreenshot, which covers the
 * window with a still image before the text changes. readOffset records the character at the top
 * of the view before such changes, and a user drag clears it.
 */
package org.elvanor.book

import com.bumptech.glide.e

import android.content.res.Configuration
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView

import carbon.widget.Button

import com.blankj.utilcode.util.ReflectUtils
import com.bumptech.glide.iv_read_settings
import com.bumptech.glide.iv_share
import com.bumptech.glide.loading_layout
import com.bumptech.glide.rv_recommend
import com.bumptech.glide.scroll_view
import com.bumptech.glide.tv_content
import com.bumptech.glide.tv_recommend
import com.facebook.appevents.cloudbridge.tv_number
import com.facebook.appevents.cloudbridge.tv_title

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.lorsavan.screenadapt.applyScreenAdapt
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.PlanDetailContentModel
import org.elvanor.arch.api.model.RecommArticleModel
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.SingleFileDownloader
import org.elvanor.arch.util.StatusBarInsetsListener
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.book.readsettings.ReadSettingsPopup
import org.elvanor.plan.PlanViewUtils

import adaptitems.ScreenItem
import api.ApiService
import app.lifecycle.AppHelper
import app.lifecycle.AppHelper.Companion.getBookCssFile
import htmlparser.HtmlParser
import htmlparser.TagHandler
import spans.HtmlImageSpan
import imagehandler.ImageTagHandler
import app.tasks.TaskHolder
import app.attr.NightModeEnabled
import app.attr.ThemeEnabled
import app.reader.settings.ReadSettings
import org.elvanor.book.ReaderSettingsListener
import app.callbacks.ActionRunnable
import services.MoreService
import nightmode.NightModeManager

import retrofit2.Response

import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import com.blankj.utilcode.util.UiHelpers

@NightModeEnabled
@ThemeEnabled
open class HtmlArticleActivity : BaseActivity(), CoroutineScope, NestedScrollView.OnScrollChangeListener {
    /**
     * Every launch and async in this activity runs in this main-thread scope, so the cancel() in
     * onDestroy stops all of them, including the fetches and the recommendation request.
     */
    private val scope = MainScope()
    final override val coroutineContext: CoroutineContext get() = scope.coroutineContext
    /**
     * An absent extra gives -1, which loadRecommend treats as having no recommendations to fetch.
     */
    private val id: Int by lazy {
        intent.getIntExtra("id", -1)
    }
    /**
     * Missing string extras become empty strings rather than null, so later code tests
     * isEmpty/isNotEmpty instead of null.
     */
    private val mode: String by lazy { intent.getStringExtra("mode") ?: "" }
    private val url: String by lazy { intent.getStringExtra("url") ?: "" }
    private val cssUrl: String by lazy { intent.getStringExtra("cssUrl") ?: "" }
    private val share: String by lazy { intent.getStringExtra("share") ?: "" }
    // The intent values and the settings popup, as the click listeners read them (value).
    val lazyShare: Lazy<String> get() = lazy { share }
    val lazyMode: Lazy<String?> get() = lazy { mode }
    val lazyCssUrl: Lazy<String> get() = lazy { cssUrl }
    val lazyPopup get() = lazy { popup }
    /**
     * Character offset in tv_content's text at the top of the visible area, or null when none is
     * held. takeScreenshot and onConfigurationChanged set it only while it is null, and
     * onScrollChange clears it on a drag.
     */
    var readOffset: Int? = null
    final override fun getLayoutId(): Int = R.layout.activity_html_article
    
    val popup by lazy {
        ReadSettingsPopup(this)
    }
    /**
     * When true, initData loads a cached chapter and its book CSS through AppHelper instead of
     * using the url or plan-content source.
     */
    private val isBook by lazy {
        intent.getBooleanExtra("isBook", false)
    }
    private val bookId by lazy {
        intent.getStringExtra("bookId") ?: ""
    }
    private val pieceId by lazy {
        intent.getStringExtra("pieceId") ?: ""
    }
    private val noShare by lazy {
        intent.getBooleanExtra("noShare", false)
    }
    /**
     * A non-empty value switches both getHtmlDefAsync and extractContent to the plan-detail API
     * response.
     */
    private val planContentId: String by lazy {
        intent.getStringExtra("planContentId") ?: ""
    }
    
    private val noChat by lazy {
        intent.getBooleanExtra("noChat", false)
    }
    
    final override fun initData() {
        try {
            // The coroutine starts on the main dispatcher, so the view calls in it run on the UI
            // thread while the downloads are moved to Dispatchers.IO.
            launch {
                loading_layout.showLoading()
                val htmlDef: Deferred<Any>
                val cssDef: Deferred<String?>
                if (isBook) {
                    // Without a current bookcase, both paths fall back to language-based defaults;
                    // for example, with language code "en" the book path becomes
                    // /medias/en/books/.
                    val bookPath = BookCaseFragment.currentBookCase?.bookPath
                        ?: "/medias/${AppUtils.languageCode()}/books/"
                    val cssPath = BookCaseFragment.currentBookCase?.cssPath
                        ?: "/medias/${AppUtils.languageCode()}/css/"
                    val htmlFile = AppHelper.getChapterFile(bookId to pieceId)
                    val cssFile = bookId.getBookCssFile()
                    val htmlUrl = AppHelper.getPartUrl(Triple(bookPath, bookId, pieceId))
                    val cssUrl = AppHelper.buildCssUrl(cssPath to bookId)
                    // Both deferreds are started before either is awaited, so the chapter and CSS
                    // loads overlap.
                    htmlDef = async(Dispatchers.IO) {
                        AppHelper.loadCachedContent(htmlFile, htmlUrl)
                    }
                    cssDef = async(Dispatchers.IO) {
                        AppHelper.loadCachedContent(cssFile, cssUrl)
                    }
                } else {
                    // Subclasses of NewsArticleActivity get articleNew.css by default, but a
                    // non-empty cssUrl extra takes precedence over either default file.
                    val fileName = if (this@HtmlArticleActivity is NewsArticleActivity) "articleNew.css" else "standard.css"
                    cssDef = async(Dispatchers.IO) {
                        val css = cssUrl.ifEmpty { null }
                            ?: "https://appserver.example/medias/${AppUtils.languageCode()}/article/css/$fileName"
                        SingleFileDownloader.fetchText(css, false)
                    }
                    htmlDef = getHtmlDefAsync()
                }
                
                try {
                    // The extracted string is passed to d0_2.L together with this activity, and
                    // its result is what the checks below compare against "404" and empty.
                    val html = d0_2.L(this@HtmlArticleActivity, extractContent(htmlDef.await()))
                    when {
                        // "404" comes from extractContent when a plan response is unusable; it
                        // shows the deleted-article layout, whose button uses action 3. Both early
                        // returns skip awaiting the CSS.
                        html == "404" -> {
                            d0_2.i0(iv_share, false, 0.4f)
                            d0_2.i0(iv_read_settings, false, 0.4f)
                            loading_layout.setEmptyLayout(R.layout.layout_article_delete)
                            loading_layout.findViewById<Button>(R.id.btn_ensure).setOnClickListener(
                                ArticleActionClickListener(this@HtmlArticleActivity, 3)
                            )
                            loading_layout.showEmpty()
                            return@launch
                        }
                        
                        html.isEmpty() -> {
                            d0_2.i0(iv_share, false, 0.4f)
                            d0_2.i0(iv_read_settings, false, 0.4f)
                            
                            loading_layout.showLoadingOrError()
                            return@launch
                        }
                    }
                    // The settings icon is enabled only once the content is known to be valid, and
                    // the share icon only when a share value was passed.
                    d0_2.i0(iv_read_settings, true, 0.4f)
                    if (share.isNotEmpty()) {
                        d0_2.i0(iv_share, true, 0.4f)
                        iv_share.setOnClickListener(ArticleActionClickListener(this@HtmlArticleActivity, 0))
                    } else {
                        d0_2.i0(iv_share, false, 0.4f)
                    }
                    // CSS is awaited only after the HTML checks pass; null or blank CSS means the
                    // HTML is parsed without a stylesheet.
                    val css = cssDef.await()
                    val textDef = async(Dispatchers.IO) {
                        val parser = HtmlParser()
                        // Images get an ImageTagHandler sized to the text width. Removing the "a"
                        // handler means the parser applies no handler of its own to links.
                        parser.registerTagHandler("img", getTextLayoutWidth())
                        parser.tagHandlers.remove("a")
                        if (!css.isNullOrBlank()) {
                            parser.css = css
                            parser.parse(html)
                        } else {
                            parser.parse(html)
                        }
                    }
                    tv_content.setText(textDef.await())
                    tv_content.requestLayout()
                    
                    // Recommendations load in this same scope, so they are cancelled with the
                    // activity; the scroll is then reset to the top of the new content.
                    loadRecommend(this)
                    
                    loading_layout.showContent()
                    scroll_view.scrollY = 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    loading_layout.showLoadingOrError()
                }
            }
        } catch (e: Exception) {
            loading_layout.showLoadingOrError()
        }
    }
    
    /**
     * For plan content, returns the model's content only when status is 1 and the result is a
     * PlanDetailContentModel, and otherwise "404". Other sources are converted with toString, so a
     * String from fetchText passes through unchanged.
     */
    open fun extractContent(html: Any): String {
        return if (planContentId.isNotEmpty()) {
            if (html is BaseModel<*> && html.status == 1 && html.result is PlanDetailContentModel) {
                (html.result as PlanDetailContentModel).content!!
            } else {
                "404"
            }
        } else {
            html.toString()
        }
    }
    
    /**
     * Plan content comes from the API as a model, while anything else is the raw text at url;
     * extractContent must match whatever this returns.
     */
    open fun getHtmlDefAsync(): Deferred<Any> = if (planContentId.isNotEmpty()) {
        async(Dispatchers.IO) {
            ApiService.instance.getPlanDetailContent(planContentId)
        }
    } else {
        async(Dispatchers.IO) {
            SingleFileDownloader.fetchText(url, false)
        }
    }
    
    /**
     * The width is the screen width minus tv_content's left and right margins, with non-margin
     * layout params counting as 0; for example, 1080 minus 48 and 48 gives 984.
     */
    open fun getTextLayoutWidth(): TagHandler = ImageTagHandler(
        ScreenUtils.getScreenWidth() -
            ((tv_content.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) -
            ((tv_content.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
    )
    
    /**
     * The recommendation views are hidden when there is no id or when the request throws (mapped
     * to null); otherwise showRecommend decides.
     */
    open fun loadRecommend(p: CoroutineScope) {
        p.launch {
            if (id == -1) {
                d0_2.E(tv_recommend, true)
                d0_2.E(rv_recommend, true)
                return@launch
            }
            val recommendDef = async(Dispatchers.IO) {
                try {
                    ApiService.instance.getRecommendArticle(id.toString(), mode, "article")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            val response = recommendDef.await()
            if (response != null) {
                showRecommend(response)
            } else {
                d0_2.E(tv_recommend, true)
                d0_2.E(rv_recommend, true)
            }
        }
    }
    
    /**
     * The list is shown only for HTTP 200 with a non-empty articleList, and only its first four
     * items are used. Whether the first item has an image picks the thumbnail layout for every
     * row.
     */
    private fun showRecommend(response: Response<BaseModel<RecommArticleModel>>) {
        val model = response.body()?.result
        if (response.code() == 200 && model != null && !model.articleList.isNullOrEmpty()) {
            d0_2.w0(tv_recommend)
            d0_2.w0(rv_recommend)
            tv_recommend.text = model.title
            val showImage = !model.articleList!!.first().image.isNullOrEmpty()
            rv_recommend.adapter = object : ScreenListAdapter<RecommArticleModel.ArticleListBean>(model.articleList!!.take(4)) {
                override fun getItemLayoutId(): Int =
                    if (showImage) org.elvanor.home.R.layout.item_thumbnail_title else org.elvanor.arch.R.layout.item_number_title_more
                
                override fun bindItem(holder: ScreenViewHolder?, item: RecommArticleModel.ArticleListBean) {
                    val viewHolder = holder!!
                    if (showImage) {
                        val thumbnail = viewHolder.itemView.findViewById<CustomThumbnailView>(org.elvanor.home.R.id.iv_thumbnail)
                        CustomThumbnailView.loadThumbnail(
                            thumbnail,
                            "https://appserver.example" + model.imageUrl + "ld/" + item.image,
                            org.elvanor.arch.R.drawable.ic_placeholder_16_9,
                            0,
                            0,
                            true,
                            12
                        )
                        viewHolder.tv_title.maxLines = Int.MAX_VALUE
                    } else {
                        // The number comes from the adapter position plus one, so the first row
                        // reads 1.
                        viewHolder.tv_number.text = (viewHolder.layoutPosition + 1).toString()
                        viewHolder.tv_title.maxLines = 2
                    }
                    viewHolder.tv_title.text = item.title
                    viewHolder.itemView.setOnClickListener(RecommArticleClickListener(item, model, this@HtmlArticleActivity))
                }
            }
        } else {
            d0_2.E(tv_recommend, true)
            d0_2.E(rv_recommend, true)
        }
    }
    
    /**
     * Recomputes each image's bounds after a size change. maxWidth is the screen width minus 96dp,
     * capped at 750dp. On large screens the width is min(0.7 × shorter screen side, maxWidth) and
     * the image is centred. For example, maxWidth 1600 and a shorter side of 1200 give width 840
     * and left 380; a 400×300 drawable then gets height 630. Other screens use the screen width
     * minus 48dp from left 0.
     */
    open fun resizeImageSpans() {
        if (tv_content.getText() is Spannable) {
            val text = tv_content.getText() as Spannable
            val spans: Array<HtmlImageSpan> = text.getSpans(0, text.length, HtmlImageSpan::class.java)
            spans.forEach { imageSpan ->
                var maxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(96f)
                val widthLimit = SizeUtils.dp2px(750f)
                if (maxWidth > widthLimit) {
                    maxWidth = widthLimit
                }
                val minScreenSize = min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                val imageWidth =
                    if (AppUtils.isLargeScreen()) min(
                        minScreenSize * 0.7f,
                        maxWidth.toFloat()
                    ).toInt() else ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48f)
                val left = if (AppUtils.isLargeScreen()) (maxWidth - imageWidth) / 2 else 0
                imageSpan.drawable.setBounds(
                    left,
                    0,
                    left + imageWidth,
                    (imageSpan.drawable.intrinsicHeight * imageWidth / imageSpan.drawable.intrinsicWidth)
                )
            }
        }
    }
    
    /** Takes the reading theme's colours. */
    fun applyTheme(themeResId: Int) = setThemeColor(themeResId)

    /**
     * Maps the reading theme style to a status-bar colour; any unlisted id gets the same colour as
     * WhiteTheme.
     */
    fun setThemeColor(themeResId: Int) {
        val color = when (themeResId) {
            org.elvanor.arch.R.style.WhiteTheme -> "#FFFAFBFC"
            org.elvanor.arch.R.style.BrownTheme -> "#ffD3BD9A"
            org.elvanor.arch.R.style.BeigeTheme -> "#ffF5EEE1"
            org.elvanor.arch.R.style.GreenTheme -> "#ffCEEBCE"
            org.elvanor.arch.R.style.NightTheme -> "#ff0a0a0a"
            else -> "#FFFAFBFC"
        }
        BarUtils.setStatusBarColor(this, Color.parseColor(color))
    }
    
    var lastThemeFlag: Boolean = false
    override fun initView() {
        if (AppUtils.shouldTintStatusBar()) {
            setThemeColor(ReadSettings.instance.getThemeResId())
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            // On each inset change, the view tagged TAG_STATUS_BAR in the decor view gets the
            // reported height, if that view exists.
            ViewCompat.setOnApplyWindowInsetsListener(toolbar, StatusBarInsetsListener(1) { height ->
                val statusBar = window.decorView.findViewWithTag<View>("TAG_STATUS_BAR")
                if (statusBar != null) {
                    statusBar.layoutParams.height = height
                }
            })
        }
        
        if (AppUtils.shareIconAtEnd()) {
            // Removing and re-adding the view moves the share icon to the end of the toolbar's
            // children.
            iv_share.let {
                findViewById<Toolbar>(R.id.toolbar).removeView(it)
                findViewById<Toolbar>(R.id.toolbar).addView(it)
            }
        }
        if (noShare) {
            val shareImageView = iv_share
            d0_2.E(shareImageView, true)
        }
        // On large screens, line_chat is passed to d0_2.E with false, and the content,
        // recommendation views and line_chat are registered for screen adaptation, with
        // rv_recommend given 36f and 774f.
        if (AppUtils.isLargeScreen()) {
            findViewById<View>(R.id.line_chat).let { lineChat ->
                d0_2.E(lineChat, false)
                applyScreenAdapt {
                    addAdapter(ScreenItem(tv_content))
                    addAdapter(ScreenItem(tv_recommend))
                    addAdapter(ScreenItem(lineChat))
                    addAdapter(ScreenItem(rv_recommend, 36f, 774f))
                    applyAll()
                }
                
            }
        }
        // Both icons start in the same state the failure paths use, and initData enables them only
        // after content loads.
        d0_2.i0(iv_share, false, 0.4f)
        d0_2.i0(iv_read_settings, false, 0.4f)
        iv_read_settings.setOnClickListener(
            ArticleActionClickListener(this@HtmlArticleActivity, 1)
        )
        loading_layout.setButtonRetryClickListener(
            ArticleActionClickListener(this@HtmlArticleActivity, 2)
        )
        scroll_view.setOnScrollChangeListener(this)
        // With noChat, both the chat area and its divider are passed to d0_2.E; otherwise
        // MoreService, if registered, sets them up.
        if (noChat) {
            d0_2.E(findViewById<LinearLayout>(R.id.ll_chat), true)
            d0_2.E(findViewById<View>(R.id.line_chat), true)
        } else {
            TaskHolder.lookupInstance(MoreService::class.java)?.also {
                it.setupChat(this, findViewById<LinearLayout>(R.id.ll_chat), findViewById<View>(R.id.line_chat), null)
            }
        }
        // Text size and line spacing changes are wrapped in takeScreenshot, so the text is changed
        // under a still image of the page.
        ReadSettings
            .instance
            .bindObserver(this@HtmlArticleActivity, object : ReaderSettingsListener(this@HtmlArticleActivity, 0) {
                override fun onTextSizeChange(size: Int) {
                    takeScreenshot { tv_content.setTextSize(size) }
                }
                
                override fun onLineSpacingChange(spacing: Float) {
                    takeScreenshot { tv_content.setLineSpacing(spacing) }
                }
            })
        // On a night-mode change, the content text and the chat label (when the first child is a
        // TextView) take text1 again.
        NightModeManager.observe(this@HtmlArticleActivity) {
            findViewById<LinearLayout>(R.id.ll_chat).getChildAt(0)?.also {
                if (it is TextView) {
                    it.setTextColor(ContextCompat.getColor(this, org.elvanor.arch.R.color.text1))
                }
            }
            tv_content.setTextColor(
                ContextCompat.getColor(this, org.elvanor.arch.R.color.text1)
            )
        }
        PlanViewUtils.applyStatusBarTint(this)
        // Stores the value of e.H(); onConfigurationChanged does its large-screen work only while
        // that value is unchanged.
        lastThemeFlag = e.H()
    }
    
    final override fun isAudioPlayer(): Boolean = true
    
    /**
     * Before super, records the start offset of the line at scrollY minus the top margin, unless
     * an offset is already held. After super, it refreshes the recommendations, resizes the images
     * and posts BookActionRunnable action 3 after 90ms.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        if (AppUtils.isLargeScreen() && readOffset == null && e.H() == lastThemeFlag) {
            val contentView = tv_content
            val lineY = scroll_view.scrollY - ((tv_content.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            readOffset = contentView.textLayout?.getLineStart(contentView.textLayout!!.getLineForY(lineY)) ?: 0
        }
        super.onConfigurationChanged(newConfig)
        if (AppUtils.isLargeScreen() && e.H() == lastThemeFlag) {
            rv_recommend
                .adapter
                ?.notifyDataSetChanged()
            resizeImageSpans()
            scroll_view?.postDelayed(BookActionRunnable(this, 3), 90L)
        }
        lastThemeFlag = e.H()
    }
    
    final override fun onDestroy() {
        super.onDestroy()
        
        cancel()
    }
    
    fun takeScreenshot(block: () -> Unit) {
        // Reuses one ImageView tagged ScreenShotView as a direct child of the decor view, filling
        // it, so repeated calls do not stack views.
        val screenShotView = window?.decorView?.run {
            val group = this as ViewGroup
            var found: ImageView? = null
            for (i in 0 until group.childCount) {
                if (group.getChildAt(i) is ImageView && group.getChildAt(i).tag == "ScreenShotView") {
                    found = group.getChildAt(i) as ImageView
                    break
                }
            }
            if (found == null) {
                found = ImageView(this@HtmlArticleActivity).also {
                    it.tag = "ScreenShotView"
                    group.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
            found
        }!!
        UiHelpers.prepareScreenshot()
        // Copies the decor view's drawing cache into a new bitmap before destroying the cache, so
        // the still keeps its own pixels.
        window.decorView.run {
            isDrawingCacheEnabled = true
            setWillNotCacheDrawing(false)
            screenShotView.setImageBitmap(Bitmap.createBitmap(drawingCache, 0, 0, width, height))
            destroyDrawingCache()
        }
        // An offset is recorded only when none is held and the page is scrolled past tv_content's
        // top margin.
        if (readOffset == null) {
            if (scroll_view.scrollY > ((tv_content.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)) {
                val contentView = tv_content
                val lineY = scroll_view.scrollY - ((tv_content.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                readOffset = contentView.textLayout?.getLineStart(contentView.textLayout!!.getLineForY(lineY)) ?: 0
            }
        }
        // block runs while the still covers the page; ActionRunnable action 5 is then posted after
        // 90ms with the still's view.
        block()
        scroll_view.postDelayed(ActionRunnable(5, this, screenShotView), 90L)
    }
    
    companion object {
        const val DEFAULT_INDEX = 0

        /** Opens an article page by its URL. */
        fun start(url: String, share: String? = null) = BookHelper.openHtmlArticle(url, share = share.orEmpty())

        /** Covers the page with a still of itself while [block] changes the text under it. */
        @JvmStatic
        fun takeScreenshot(activity: HtmlArticleActivity, block: () -> Unit) = activity.takeScreenshot(block)
    }
    
    final override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Reads a private field of NestedScrollView by reflection; if that fails, the exception is
        // ignored and readOffset stays as it was.
        try {
            // Only a scroll made by the user drops the remembered reading position.
            if (ReflectUtils.reflect(scroll_view).field("mIsBeingDragged").get<Boolean>()) {
                readOffset = null
            }
        } catch (e: Exception) {
        }
    }
}
