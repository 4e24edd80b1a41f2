/*
 * Shows a list of question-and-answer tags handed in through the launching Intent and opens a
 * per-tag post list when one is tapped. initView reads the "title" and "dataList" extras and picks
 * the loading layout state from whether that list is empty. It sets one or two grid columns by
 * orientation and binds the rows through an adapter created on the first call only. initData does
 * nothing, so no data is fetched on this screen, and the "category" extra is only passed on to
 * each screen it launches.
 */
package org.elvanor.home

import android.content.Intent
import com.blankj.utilcode.util.d0_2
import android.content.res.Configuration
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.annotation.Keep
import com.bumptech.glide.loading_layout
import com.bumptech.glide.refreshLayout
import com.bumptech.glide.rv_list
import com.bumptech.glide.toolBar
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import com.bumptech.glide.showNoWifi
import com.bumptech.glide.showError

@Keep
class GospelQACategoryActivity : BaseActivity() {

    /**
     * Read lazily, so the Intent is only consulted on the first tap; a missing extra becomes an
     * empty string.
     */
    private val category by lazy { intent.getStringExtra("category") ?: "" }

    private var dataList: ArrayList<HomeNormalModel.ListBean>? = null

    override fun getLayoutId() = R.layout.activity_aticle_list

    override fun initData() {

    }

    override fun initView() {

        toolBar.title = intent.getStringExtra("title")

        // Null when the extra is absent; the replaceItems call at the end receives this same
        // value.
        dataList = intent.getParcelableArrayListExtra("dataList")
        val listBeanList = dataList
        val dimension = resources.getDimensionPixelSize(org.elvanor.arch.R.dimen.dp0_36_x)
        d0_2.q0(dimension, rv_list)
        // Null and empty lists both show the error state; any non-empty list shows content.
        if (listBeanList.isNullOrEmpty()) {
            loading_layout.showError()
        } else {
            loading_layout.showContent()
        }

        val layoutManager = rv_list.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Only applied when the layout manager is a GridLayoutManager: landscape gives two
            // columns, portrait one.
            layoutManager.spanCount = if (AppUtils.isLandscape()) 2 else 1
        }

        refreshLayout.showNoWifi()

        // The adapter is built once; later calls only replace its items.
        if (rv_list.adapter == null) {

            rv_list.adapter = object : FastScreenListAdapter<HomeNormalModel.ListBean>(null) {
                override fun getItemLayoutId() = R.layout.item_qa_category
                override fun bindItem(holder: ScreenViewHolder?, item: HomeNormalModel.ListBean) {
                    holder?.let {
                        it.itemView.findViewById<AppCompatTextView>(R.id.tv_title).text = item.tag
                        it.itemView.findViewById<AppCompatTextView>(R.id.tv_count).text =
                                AppUtils.formatPlural(org.elvanor.arch.R.plurals.home_qa_count, item.count)
                        // Each tap sends the tag as both the "title" and the "tag" extra, together
                        // with this screen's category.
                        it.itemView.setOnClickListener {
                            val intent = Intent(this@GospelQACategoryActivity, GospelQAListActivity::class.java)
                            intent.putExtra("title", item.tag)
                            intent.putExtra("category", category)
                            intent.putExtra("tag", item.tag)
                            startActivity(intent)
                        }

                    }
                }
            }
        }
        (rv_list.adapter as FastScreenListAdapter<HomeNormalModel.ListBean>).replaceItems(dataList)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }


    /**
     * Rows are redrawn only when the new orientation is landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppUtils.isLandscape()) {
            rv_list.adapter?.notifyDataSetChanged()
        }
    }
}
