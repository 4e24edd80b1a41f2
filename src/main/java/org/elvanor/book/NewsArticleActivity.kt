/*
 * Shows a news article on top of HtmlArticleActivity by fetching the post on the IO dispatcher.
 * extractContent then turns the response into the HTML body and, along the way, fills the title
 * view and the recommendation list. loadRecommend does nothing here, because the recommendations
 * come from the article response itself. initView re-binds that list whenever night mode changes,
 * so that the colours chosen in bindItem are applied again.
 */
package org.elvanor.book

import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.d0_2
import com.bumptech.glide.d_2
import com.bumptech.glide.e
import androidx.core.content.ContextCompat
import app.attr.NightModeEnabled
import app.attr.ThemeEnabled
import nightmode.NightModeManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.NewsReadData
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.PlanViewUtils
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

@NightModeEnabled
@ThemeEnabled
class NewsArticleActivity : HtmlArticleActivity() {
    override fun getHtmlDefAsync(): Deferred<Any> {
        return async(Dispatchers.IO) {
            // The id extra defaults to -1 when absent, and a null intent turns into the string
            // "null" because toString runs on a nullable Int; the second argument is always "1".
            ApiClient.apiService.getNewsPostV2(
                intent?.getIntExtra("id", -1).toString(),"1"
            )
        }
    }

    override fun initView() {
        super.initView()
        NightModeManager.observe(this) { nightModeApplied2: Boolean ->
            if (d0_2.U(d_2.findRecommendList(this))) {
                d_2.findRecommendList(this)?.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun loadRecommend(scope: CoroutineScope) {}

    override fun extractContent(html: Any): String {
        // Any response that is not a BaseModel with status 1 and a NewsReadData result leaves the
        // body as the literal "404" and the title and list untouched.
        var content = "404"
        if (html is BaseModel<*>) {
            val response = html
            if (response.status == 1 && response.result is NewsReadData) {
                val model = response.result as NewsReadData
                val recommList = model.recommList
                if (!recommList.isNullOrEmpty()) {
                    // Only the first recommendation is checked, and it sets the layout for every
                    // row: thumbnail-with-date rows when it has an image, numbered rows otherwise.
                    val showNumber = !TextUtils.isEmpty(recommList[0].image)
                    d_2.findTitleView(this).text = model.title
                    d0_2.w0(d_2.findTitleView(this))
                    d0_2.w0(d_2.findRecommendList(this))
                    // On large screens rows go two per line; otherwise the list keeps its current
                    // layout manager.
                    if (AppUtils.isLargeScreen()) {
                        d_2.findRecommendList(this).layoutManager = GridLayoutManager(this, 2)
                    }
                    d_2.findRecommendList(this).adapter = object :
                        FastScreenListAdapter<HomeNormalModel.ListBean>(model.recommList) {
                        override
                        fun getItemLayoutId(): Int {
                            return if (showNumber) org.elvanor.home.R.layout.item_thumbnail_title_date_lr else org.elvanor.arch.R.layout.item_number_title_more
                        }

                        override fun bindItem(holder: ScreenViewHolder?, item: HomeNormalModel.ListBean) {
                            val bean = item
                            if (holder == null) return
                            val title = bean.title
                            val tvTitle =
                                holder.itemView.findViewById<TextView>(R.id.tv_title)
                            tvTitle.text = title
                            // Numbered rows cap the title at two lines, while thumbnail rows keep
                            // the layout's own limit.
                            if (!showNumber) {
                                tvTitle.maxLines = 2
                            }
                            if (showNumber) {
                                val thumbnail = PlanViewUtils.findThumbnailView(holder)
                                val imgRate = org.elvanor.arch.R.drawable.ic_placeholder_16_9
                                // a_2.n receives a fixed host, the response's imageBaseUrl, "ld/"
                                // and the item's image path, and the 16:9 placeholder shows until
                                // the image loads.
                                thumbnail.loadImageWithDefaults(
                                    com.google.android.gms.measurement.internal.a_2.n(
                                        "https://appserver.example", model.imageBaseUrl, "ld/", bean.image
                                    ), imgRate, rounded = true
                                )
                                PlanViewUtils.findPublishDateTextView(holder).text =
                                    AppUtils.formatDate(
                                        bean.date
                                    )
                                // Colours are chosen on every bind from e.H(), which is why the
                                // observer in initView re-binds the list.
                                if (e.H()) {
                                    tvTitle.setTextColor(-0x666667)
                                    PlanViewUtils.findPublishDateTextView(holder).setTextColor(
                                        ContextCompat.getColor(this@NewsArticleActivity, org.elvanor.arch.R.color.text3)
                                    )
                                } else {
                                    tvTitle.setTextColor(-0xcccccd)
                                    PlanViewUtils.findPublishDateTextView(holder).setTextColor(
                                        -0x67000000
                                    )
                                }
                            } else {
                                // The number shown is 1-based: the row at layoutPosition 0 reads
                                // "1".
                                com.facebook.appevents.cloudbridge.d_2.O(holder).text =
                                    (holder.layoutPosition + 1).toString()
                                if (e.H()) {
                                    tvTitle.setTextColor(-0x666667)
                                } else {
                                    tvTitle.setTextColor(-0xcccccd)
                                }
                            }
                            // Tapping a row hands its bean to BookListClickListener with kind 1.
                            holder.itemView.setOnClickListener(
                                BookListClickListener(
                                    bean,
                                    1
                                )
                            )
                        }
                    }
                } else {
                    // With a null or empty recommendation list, both views are passed to d0_2.E
                    // with true instead of being shown.
                    d0_2.E(d_2.findTitleView(this), true)
                    d0_2.E(d_2.findRecommendList(this), true)
                }
                // The body comes from post.content, and both must be non-null for any status-1
                // response.
                content = model.post!!.content!!
            }
        }
        return content
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
