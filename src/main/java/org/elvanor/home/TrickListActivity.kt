/*
 * Shows a numbered list of tricks loaded through ApiClient.service.getTrick(). initViews reads the
 * title and installs a ListClickListener with kind 7, whose fallback branch calls initData again.
 * initData builds the adapter on its first success and afterwards only replaces the items, so a
 * retry reuses the same adapter. On large screens the list gets extra spacing, each row is
 * adapted, and a configuration change rebinds every row.
 */
package org.elvanor.home

import android.content.res.Configuration
import annotations.ActivityAttr
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.c_2
import com.bumptech.glide.e
import com.facebook.appevents.cloudbridge.d_2
import screen.ScreenItem
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.TrickResult
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.applyTextPadding
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.audio.Adapter.ActionClickListener

@ActivityAttr
class TrickListActivity : BaseActivity() {

    internal val mode: String? by lazy { intent.getStringExtra("mode") }

    var pageTitle = ""

    override fun getLayoutId(): Int = R.layout.activity_aticle_list

    override fun initData() {
        // The loader's result reaches onFinish as it, and only its list is used to fill the rows.
        e.N<TrickResult, org.elvanor.arch.api.model.BaseModel<TrickResult>> {
            onStart = {
                c_2.F(this@TrickListActivity).j()
            }
            loader = {
                ApiClient.service.getTrick()
            }
            onFinish = {
                c_2.F(this@TrickListActivity).h()
                if (c_2.L(this@TrickListActivity).adapter == null) {
                    c_2.L(this@TrickListActivity).adapter = object :
                        FastScreenListAdapter<TrickResult.TrickListBean>(it.list) {
                        override fun getItemLayoutId() = R.layout.item_number_title

                        override fun bindItem(holder: ScreenViewHolder?, item: TrickResult.TrickListBean) {
                            holder?.let { viewHolder ->
                                d_2.O(viewHolder).applyTextPadding()
                                // extra item adjustment on large screens
                                if (AppUtils.isLargeScreen()) ScreenItem(0F, 6, 1, viewHolder.itemView).adapt()
                                // Rows are numbered from one by position, so the first item shows
                                // "1" and the fifth shows "5".
                                d_2.O(viewHolder).text = (viewHolder.layoutPosition + 1).toString()
                                d_2.P(viewHolder).text = item.title
                                // Here it still refers to the whole loaded result, because the
                                // inner lambda names its own parameter viewHolder.
                                viewHolder.itemView.setOnClickListener(ActionClickListener(item, 10, it, this@TrickListActivity))
                            }
                        }

                    }
                } else {
                    (c_2.L(this@TrickListActivity).adapter as FastScreenListAdapter<TrickResult.TrickListBean>).replaceItems(it.list)
                }
                c_2.K(this@TrickListActivity).finishLoadMoreWithNoMoreData()
            }
            onError = { _, _ ->
                c_2.F(this@TrickListActivity).showLoadingOrError()
            }
        }
    }

    override fun initViews() {
        pageTitle = intent.getStringExtra("title") ?: ""
        c_2.O(this).setTitle(pageTitle)
        c_2.F(this).setButtonRetryClickListener(ListClickListener(this, 7))
        if (AppUtils.isLargeScreen()) {
            d0_2.r0(SizeUtils.dp2px(16F), c_2.L(this))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinding reruns bindItem, so the large-screen ScreenItem adaptation is applied again
        // for the new configuration.
        if (AppUtils.isLargeScreen()) c_2.L(this)?.adapter?.notifyDataSetChanged()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
