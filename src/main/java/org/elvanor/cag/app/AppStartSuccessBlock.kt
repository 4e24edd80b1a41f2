/*
 * Applies an app-start response to the running MainActivity. With status 1 the result is handed
 * out in order: the drawer's recommended-app list, the app updater, the user message store,
 * ChatAvailability's chat model and platform live data, the YouTube key, the cached start JSON and
 * the home-tab chat views. Any other status only refreshes chat visibility. Both paths end by
 * setting the chat service from ChatAvailability.isChatAvailable(), so that call reads the live
 * data written just before it.
 */
package org.elvanor.cag.app

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.GsonUtils
import org.lorsavan.livechat.ChatAvailability
import org.lorsavan.livechat.ChatBean
import org.lorsavan.livechat.ChatModel
import org.lorsavan.livechat.PlatformBean
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.elvanor.arch.R
import org.elvanor.arch.api.model.AppStartModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.RecommendApp
import org.elvanor.arch.api.model.UserMessageModel
import org.elvanor.arch.api.util.SourceInfo
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.findMoreRecommendList
import org.elvanor.arch.youtubeApi.YouTubeKeyHelper
import org.elvanor.more.RecommendAppAdapter
import org.elvanor.more.db.UserMessageRepository
import org.elvanor.more.livechat.LiveChatUtils
import views.getBottomNav
import views.getHomeChatContainer

internal class AppStartSuccessBlock(private val activity: MainActivity) :
    (BaseModel<AppStartModel>) -> Unit {

    override fun invoke(response: BaseModel<AppStartModel>) {
        // Only status 1 counts as success; any other value goes to the else branch at the bottom.
        if (response.status == 1) {
            val drawer = activity.moreHelper.drawerLayout
            response.result.also { model ->
                model.recommendApp?.takeIf { list ->
                    !list.isEmpty()
                }?.let {
                    // The drawer is rebuilt only when the new list differs from moreHelper.items,
                    // so a repeated response with the same apps leaves the list and its adapter
                    // untouched.
                    if (it != activity.moreHelper.items) {
                        activity.moreHelper.items = it
                        d0_2.w0(drawer.findViewById<TextView>(R.id.tv_more_recommend_app))
                        drawer.findViewById<TextView>(R.id.tv_more_recommend_app).text =
                            com.google.android.gms.measurement.internal.a_2.g(
                                if (it.size == 1) R.string.drawer_recommend_app_1
                                else R.string.drawer_recommend_app_x,
                                "activityOrAppContext.getString(resId)"
                            )
                        d0_2.w0(drawer.findMoreRecommendList())
                        ViewCompat.setNestedScrollingEnabled(drawer.findMoreRecommendList(), false)
                        // The adapter is created on the first non-empty response and reused
                        // afterwards; later changes go through submitList.
                        if (drawer.findMoreRecommendList().adapter == null) {
                            drawer.findMoreRecommendList().adapter = RecommendAppAdapter()
                        }
                        (drawer.findMoreRecommendList().adapter as ScreenListAdapter<RecommendApp>)
                            .submitList(activity.moreHelper.items)
                    }
                } ?: run {
                    // Reached only when recommendApp is null or empty, because the let block above
                    // returns Unit, never null.
                    d0_2.E(drawer.findViewById<TextView>(R.id.tv_more_recommend_app), true)
                    d0_2.E(drawer.findMoreRecommendList(), true)
                }
                // Runs on every successful response; model.updateInfo may be null and is passed
                // through as is.
                activity.moreHelper.appUpdater.checkUpdate(model.updateInfo)
                UserMessageRepository.saveMessageModel(model.userMessage)

                model.online.also { chatModel ->
                    ChatAvailability.modelLiveData.let { live ->
                        if (chatModel == null) {
                            if (live.value == null) {
                                live.value = ChatModel(
                                    "", mutableListOf(),
                                    ChatBean(type = "chat")
                                )
                            }
                        } else {
                            live.value = chatModel
                        }
                    }
                }
                model.platform.also { list ->
                    ChatAvailability.stateLiveData.let { live ->
                        if (list.isNullOrEmpty()) {
                            // True for a null or empty current value (null != false and true !=
                            // false both hold); a non-empty list gives false and is kept.
                            if (live.value?.isEmpty() != false) {
                                live.value = listOf(PlatformBean("tawk.to", "chat"))
                            }
                        } else {
                            live.value = list
                        }
                    }
                }
                // Null or empty keys are skipped and the stored key stays; a present key is saved
                // encoded under youtubeKeyV2 and set raw on YouTubeKeyHelper.apiKey.
                model.youtubeDataKey?.takeIf {
                    it.isNotEmpty()
                }?.also {
                    YouTubeKeyHelper.spUtils.c(
                        "youtubeKeyV2",
                        AppUtils.encode(
                            it,
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCPBgJVFl2nPLEckYpFb5VkOWgcBMOFC7jBeJR6QieSrKZlnf656/YTlQcRsgF3/XoVNca4uOxz3Vbqz3lAYPm4KwOR6zgHjvi8SxwDsvyjKwJwe9WZNwaLd9RmHejx1Rx3Ap9Y6gjNjGS5ubVjtb4JUr7bW/mvNZufDK6LhA2whQIDAQAB"
                        )
                    )
                    YouTubeKeyHelper.apiKey = it
                }

                model.userMessage?.let {
                    if (!it.message.isNullOrEmpty()) {
                        // 清空缓存的启动数据中的用户消息
                        SourceInfo("v2_AppStart").run {
                            // An empty cache is skipped; otherwise the cached JSON is parsed, its
                            // userMessage replaced by an empty list and empty string, and written
                            // back.
                            readLatest().takeIf { str ->
                                str.isNotEmpty()
                            }?.also { json ->
                                writeCache(
                                    GsonUtils.toJson(
                                        (GsonUtils.fromJson(
                                            json
                                        ,
                                            AppStartModel::class.java) as AppStartModel).also { cached ->
                                            cached.userMessage =
                                                UserMessageModel(
                                                    emptyList(),
                                                    ""
                                                )
                                        }
                                    )
                                )
                            }
                        }
                    }
                }

                // The home chat views are touched only while the home tab is selected.
                if (activity.getBottomNav().selectedItemId == org.elvanor.cag.R.id.tab_home) {
                    activity.getHomeChatContainer().let {
                        // When the container is missing or d0_2.U returns false for it, d0_2.w0 is
                        // applied to the container, if present, and to ll_more_chat.
                        if (it == null || !d0_2.U(it)) {
                            activity.getHomeChatContainer()?.let { container -> d0_2.w0(container) }
                            activity.findViewById<View>(R.id.ll_more_chat)?.let { view -> d0_2.w0(view) }
                        }
                    }
                }
            }
        } else {
            activity.updateChatVisibility()
        }
        // Sits outside the status check, so non-success statuses also sync the chat service with
        // current availability.
        LiveChatUtils.setChatServiceRunning(ChatAvailability.isChatAvailable())
    }
}
