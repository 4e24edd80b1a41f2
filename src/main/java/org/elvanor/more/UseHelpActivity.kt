/*
 * Fetches the usage-help entries for the "android" platform, sorts them by their order field and
 * lists their titles; a tap opens either a web page or a help article. initData sends the request
 * through a builder with loader, onFinish and onError callbacks, initViews points the retry button
 * back at initData, and onConfigurationChanged rebinds the rows. A response is shown only when
 * status is "1" and the list has items; any other response, like a failed request, goes to
 * showLoadingOrError on loading_layout.
 */
package org.elvanor.more

import android.content.res.Configuration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helper.loading_layout
import java.util.Collections
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.UsageItem
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.showLoadingOrError

class UseHelpActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_use_help
    override fun initData() {
        loading_layout.j()
        com.bumptech.glide.e.O {
            loader = {
                ApiClient.API.getUsageHelp("android")
            }
            onFinish = { response ->
                if (response.status == "1" && response.list.isNotEmpty()) {
                    loading_layout.h()
                    // Sorts in place by ascending order. Collections.sort is stable, so items with
                    // equal order keep the server's sequence.
                    Collections.sort(response.list) { first, second -> first.order.compareTo(second.order) }
                    // Each successful load builds a new adapter over the sorted list, so a retry
                    // replaces the old rows instead of adding to them.
                    findViewById<RecyclerView>(R.id.rv_help_list).adapter =
                        object : FastScreenListAdapter<UsageItem>(response.list) {
                            override fun getItemLayoutId() = R.layout.item_use_help

                            override fun bindItem(holder: ScreenViewHolder?, item: UsageItem) {
                                holder?.itemView?.run {
                                    findViewById<TextView>(R.id.tv_user_help).text = item.title
                                    // The listener is set again on every bind, so a recycled title
                                    // view always opens the item it currently shows.
                                    findViewById<TextView>(R.id.tv_user_help).setOnClickListener {
                                        // Types 1 and 2 open their web page; any other type
                                        // opens the help article.
                                        when (item.type) {
                                            1, 2 -> {
                                                // A null webUrl is still passed on, as an empty
                                                // string, so the browser is opened rather than the
                                                // tap being ignored.
                                                BrowsingUtil.showInAppBrowser(
                                                    it.context, item.webUrl ?: "",
                                                    isTitleGravityStart = false, isHideNav = true
                                                )
                                            }
                                            else -> DispatchClickListener(item, DispatchClickListener.REQUEST_ENTER_USE_HELP_DETAIL).onClick(it)
                                        }
                                    }
                                }
                            }
                        }
                } else {
                    loading_layout.run {
                        showLoadingOrError()
                    }
                }
            }
            // Both error arguments are ignored, so a failed request ends in the same state as a
            // response with a bad status or an empty list.
            onError = { _, _ ->
                loading_layout.run {
                    showLoadingOrError()
                }
            }
        }
    }

    override fun initViews() {
        // Retry reruns the whole initData, including its first loading call.
        loading_layout.setButtonRetryClickListener {
            initData()
        }
    }

    companion object {
        const val FLAG_NONE2 = 0
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Unlike ThreePartyFragment, this rebinds on every configuration change, not only on
        // tablets.
        findViewById<RecyclerView>(R.id.rv_help_list).adapter?.notifyDataSetChanged()
    }
}
