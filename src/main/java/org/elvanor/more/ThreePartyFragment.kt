/*
 * Fetches contact links from the API and shows them in a RecyclerView, where tapping a row hands
 * that row's fields to ThirdPartyHelper. loadData runs on the first onResume and again from the
 * retry button. It also observes ChatAvailability and keeps the latest platform list in a field.
 * resolvePlatform reads that field at tap time to turn a row title into a platform key. On
 * tablets, a configuration change rebinds the existing rows.
 */
package org.elvanor.more

import android.content.res.Configuration
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.lorsavan.livechat.ChatAvailability
import org.lorsavan.livechat.PlatformBean
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.ContactLinkModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.base.BaseFragment

class ThreePartyFragment : BaseFragment() {
    /**
     * Set by the first onResume so later resumes don't reload; the retry button calls loadData
     * directly and does not check it.
     */
    private var loaded = false
    /**
     * Empty until the observer first emits; while empty, resolvePlatform returns every title
     * unchanged.
     */
    private var platforms: List<PlatformBean> = emptyList()
    override fun getLayoutResId() = R.layout.fragment_three_party

    override fun initView() {
        com.bumptech.glide.c_2.E(this)?.j()
        com.bumptech.glide.c_2.E(this)?.setButtonRetryClickListener {
            loadData()
        }
    }

    override fun initData() {
    }

    internal fun loadData() {
        // Each emission replaces the whole list, and the observer is bound to the view's
        // lifecycle.
        ChatAvailability.stateLiveData.observe(viewLifecycleOwner) {
            platforms = it
        }
        com.bumptech.glide.e.O {
            loader = {
                ApiClient.API.getContactLink()
            }
            // Builds a fresh adapter from the response each time, replacing any earlier one; if
            // the view is already gone, the result is dropped.
            onFinish = { response ->
                com.bumptech.glide.c_2.E(this@ThreePartyFragment)?.h()
                view?.findViewById<RecyclerView?>(R.id.rv_list)?.adapter =
                    object : ScreenListAdapter<ContactLinkModel.ListBean>(response.result.contactLink) {
                        override fun getItemLayoutId(): Int = R.layout.item_3rd_party

                        override fun bindItem(holder: ScreenViewHolder?, item: ContactLinkModel.ListBean) {
                            AppUtils.loadImage(
                                holder!!.itemView.findViewById<ImageView>(R.id.iv_icon),
                                item.image, R.drawable.ic_platform_default
                            )
                            holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
                            // The platform is resolved when the row is tapped, so it uses the list
                            // current at that moment rather than at bind time.
                            holder.itemView.setOnClickListener {
                                ThirdPartyHelper.openThirdPartyByWrapper(
                                    this@ThreePartyFragment, item.openType,
                                    item.title, item.url, resolvePlatform(item.title),
                                    item.disclaimer
                                )
                            }
                        }
                    }
            }
            onError = { _, _ ->
                // 加载失败
                com.bumptech.glide.c_2.E(this@ThreePartyFragment)?.run {
                    showLoadingOrError()
                }
            }
        }
    }

    /** A missing name maps to the empty platform key. */
    @JvmName("resolveNullablePlatform")
    fun resolvePlatform(openType: String?): String = resolvePlatform(openType ?: "")

    // Maps a platform name to its platform key; falls back to the given value
    fun resolvePlatform(openType: String): String {
        var platform = openType
        // First match wins: with platforms [{name "A", platform "a"}], "A" gives "a" and "B" gives
        // "B".
        for (it in platforms) {
            if (it.name == openType) {
                platform = it.platform
                break
            }
        }
        return platform
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            loadData()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets rebind rows here; other devices keep their current item views.
        if (AppUtils.isTablet()) {
            view?.findViewById<RecyclerView?>(R.id.rv_list)?.adapter?.notifyDataSetChanged()
        }
    }
}
