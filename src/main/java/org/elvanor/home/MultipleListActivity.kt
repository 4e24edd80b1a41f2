/*
 * Loads a list of items from one of two service calls, chosen by the "category" extra, groups the
 * items by tag, and shows each group as one page of an outer adapter whose pages each hold an
 * inner list. initViews reads the title extra and sets the retry listener. initData declares the
 * request through onStart, loader, onFinish and onError callbacks. On success, tags are ordered by
 * where they appear in the response's tag string, and an all-items group is put first when there
 * is more than one group. Each page saves its scroll state in a map keyed by page position, so a
 * page that is bound again returns to where it was.
 */
package org.elvanor.home

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.c_2
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.HomeMultipleTagsModel
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.getFirstVisibleItemState
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.audio.Adapter.ActionClickListener
import app.attr.NightModeEnabled

@NightModeEnabled
class MultipleListActivity : BaseActivity() {

    companion object {
        /**
         * Index of the saved position inside a scroll-state array; index 1 holds the offset.
         */
        const val defaultIndex = 0
    }

    /**
     * Read lazily from the launching intent on first access; a missing extra becomes an empty
     * string.
     */
    internal val mode: String by lazy {
        intent.getStringExtra("mode") ?: ""
    }
    /**
     * Only the exact value "Poke" calls getMahikari. Any other value, including the empty default,
     * calls getTurnToward.
     */
    private val category: String by lazy {
        intent.getStringExtra("category") ?: ""
    }
    internal val cssUrl: String by lazy {
        intent.getStringExtra("cssUrl") ?: ""
    }
    private var title: String = ""

    /**
     * Maps an outer page position to the array from getFirstVisibleItemState. Index 0 is passed as
     * the position and index 1 as the offset to scrollToPositionWithOffset.
     */
    private val scrollPositions = hashMapOf<Int, Array<Int>>()

    override fun getLayoutId(): Int {
        return R.layout.activity_multiple_list
    }

    override fun initData() {
        com.bumptech.glide.e.N<HomeMultipleTagsModel, org.elvanor.arch.api.model.BaseModel<HomeMultipleTagsModel>> {
            onStart {
                c_2.G(this@MultipleListActivity).j()
            }
            loader {
                if ("Poke" == category) ApiClient.service.getMahikari() else ApiClient.service.getTurnToward()
            }
            onFinish { resModel ->
                c_2.G(this@MultipleListActivity).h()
                // Items with a null or empty tag get the localized all-items label, so they group
                // under that key rather than under null.
                val allTag = getString(org.elvanor.arch.R.string.home_all)
                resModel.list.forEach {
                    if (it.tag.isNullOrEmpty()) {
                        it.tag = allTag
                    }
                }
                // groupBy keeps keys in order of first appearance; for example, tags A, B, A give
                // the keys [A, B].
                val tagGroups = resModel.list.groupBy { it.tag }.toMutableMap()
                val tagGroupKeys = tagGroups.keys.toMutableList()
                // Keys are sorted by their last index in resModel.tag, so a key absent from that
                // string gets -1 and sorts first. Any exception leaves the first-appearance order.
                try {
                    if (!resModel.tag.isNullOrEmpty() && tagGroupKeys.size > 1) {
                        tagGroupKeys.sortWith(compareBy {
                            resModel.tag!!.lastIndexOf(
                                it
                            )
                        })
                    }
                } catch (e: Exception) {
                }
                // With two or more groups, the all-items label is moved to the front and its group
                // is replaced by the full list. For example, groups A and B give the keys [all, A,
                // B] and three pages. A single group gets no extra page.
                if (tagGroups.size > 1) {
                    if (tagGroupKeys.contains(allTag)) {
                        tagGroupKeys.remove(allTag)
                    }
                    tagGroupKeys.add(0, allTag)
                    tagGroups[allTag] = resModel.list
                }
                val tagGroupLits = ArrayList<List<HomeMultipleTagsModel.ListBean>>()
                // Page data follows key order, so page i belongs to tag key i. The !! holds
                // because every key either came from tagGroups or was just inserted.
                for (i in 0..tagGroupKeys.lastIndex) {
                    tagGroupLits.add(tagGroups[tagGroupKeys[i]]!!)
                }
                // coerceAtLeast keeps the value at 1 even when the response list is empty and
                // there are no keys.
                c_2.U(this@MultipleListActivity).offscreenPageLimit =
                    tagGroupKeys.count().coerceAtLeast(1)
                c_2.U(this@MultipleListActivity).adapter =
                    object : ScreenListAdapter<List<HomeMultipleTagsModel.ListBean>>(tagGroupLits) {
                        override fun getItemLayoutId(): Int {
                            return R.layout.item_gospel_qa_page
                        }

                        override fun bindItem(
                            holder: ScreenViewHolder?,
                            item: List<HomeMultipleTagsModel.ListBean>
                        ) {
                            val listRV = holder!!.itemView as RecyclerView
                            // In wide layout an existing GridLayoutManager only has its span count
                            // set to 2, and any other manager is replaced by a two-column grid.
                            if (AppUtils.isWideLayout()) {
                                d0_2.q0(SizeUtils.dp2px(36f), listRV)
                                if (listRV.layoutManager !is GridLayoutManager) {
                                    listRV.layoutManager = GridLayoutManager(listRV.context, 2)
                                } else {
                                    (listRV.layoutManager as GridLayoutManager).setSpanCount(2)
                                }
                            }
                            // Saved state is looked up by layoutPosition. The cast also accepts
                            // GridLayoutManager, which extends LinearLayoutManager.
                            holder.layoutPosition.let { lpInList ->
                                scrollPositions[lpInList]?.let { scrollState ->
                                    (listRV.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                        scrollState[defaultIndex],
                                        scrollState[1]
                                    )
                                }
                                // setOnScrollListener replaces any listener from an earlier bind
                                // of this recycled view, so each scroll-state change records state
                                // only under the current page position.
                                listRV.setOnScrollListener(object :
                                    RecyclerView.OnScrollListener() {
                                    override fun onScrollStateChanged(
                                        recyclerView: RecyclerView,
                                        newState: Int
                                    ) {
                                        super.onScrollStateChanged(recyclerView, newState)
                                        scrollPositions[lpInList] =
                                            recyclerView.getFirstVisibleItemState()
                                    }
                                })
                            }
                            // Each bind creates a new inner adapter over this group's items.
                            listRV.adapter =
                                object : ScreenListAdapter<HomeMultipleTagsModel.ListBean>(item) {
                                    override fun getItemViewType(position: Int): Int {
                                        return 3
                                    }

                                    override fun getItemLayoutId(): Int {
                                        return R.layout.item_thumbnail_title
                                    }

                                    override fun bindItem(
                                        holder: ScreenViewHolder?,
                                        item: HomeMultipleTagsModel.ListBean
                                    ) {
                                        // binding is done in onBindViewHolder
                                    }

                                    // Binding happens here, with getItem(position), rather than in
                                    // bindItem. The image path joins resModel.imageUrl and
                                    // item.image.
                                    override fun onBindViewHolder(
                                        holder: ScreenViewHolder,
                                        position: Int
                                    ) {
                                        val item = getItem(position)
                                        holder.itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail)
                                            .loadImageWithDefaults(
                                                "https://content.example${resModel.imageUrl}/ld/${item.image}",
                                                org.elvanor.arch.R.drawable.ic_placeholder_16_9,
                                                rounded = true
                                            )
                                        holder.itemView.findViewById<TextView>(R.id.tv_title).text =
                                            item.title
                                        holder.itemView.setOnClickListener(
                                            ActionClickListener(
                                                item, 8,
                                                this@MultipleListActivity,
                                                resModel
                                            )
                                        )
                                    }
                                }
                        }
                    }
                // With zero or one tag key, d0_2.E is called with true. With two or more, the
                // ordered key list, which matches the page order, is passed to v together with
                // c_2.U's result.
                if (tagGroupKeys.size <= 1) {
                    d0_2.E(c_2.M(this@MultipleListActivity), true)
                } else {
                    d0_2.w0(c_2.M(this@MultipleListActivity))
                    c_2.M(this@MultipleListActivity)
                        .v(
                            c_2.U(this@MultipleListActivity),
                            tagGroupKeys.toList()
                        )
                }
            }
            // On failure, d0_2.E is called with true, as in the single-group branch, and then
            // showLoadingOrError runs on c_2.G's result.
            onError { code, msg ->
                d0_2.E(c_2.M(this@MultipleListActivity), true)
                c_2.G(this@MultipleListActivity).showLoadingOrError()
            }
        }
    }

    override fun initViews() {
        // A missing title extra becomes an empty toolbar title.
        title = intent.getStringExtra("title") ?: ""
        findViewById<Toolbar>(R.id.toolbar).setTitle(title)
        c_2.G(this@MultipleListActivity)
            .setButtonRetryClickListener(ListClickListener(this, 5))
    }


}
