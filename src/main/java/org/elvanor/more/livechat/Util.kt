/*
 * Binds chat entry containers to a ChatModel and routes their clicks through one shared path,
 * handleChatClick. That function returns when chat is disabled, opens ChatActivity or the bean's
 * url depending on platform, and then sends a click event. The home container binds straight to
 * that path. The other-page container also syncs its theme with read settings, picks one of three
 * layouts by the number of other entries, and can replace its screen adapters with a fresh
 * ChatLayoutRefresher. getPageName supplies the label used both for event tagging and for that
 * refresher's sizing.
 */
package org.elvanor.more.livechat

import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import carbon.widget.LinearLayout

import cn.callarel.nightmodel.NightModelManager
import cn.callarel.nightmodel.ThemeModelManager

import com.blankj.utilcode.util.ActivityUtils

import app.tasks.TaskHolder

import org.lorsavan.livechat.ChatBean
import org.lorsavan.livechat.ChatModel
import org.lorsavan.livechat.HomeChatContainer
import org.lorsavan.livechat.LiveChatButton
import org.lorsavan.livechat.OtherChatContainer
import org.lorsavan.livechat.PlatformImageBinder
import org.lorsavan.livechat.PlatformView
import org.elvanor.arch.config.ReadSettings
import org.elvanor.arch.util.GAEventSendUtil
import org.elvanor.arch.util.loadImage
import org.elvanor.more.R
import org.elvanor.more.db.UserContext

import services.BookService

import theme.isNightMode

import link.openChatUrl

import extensions.bindTextVisible
import extensions.changeOneColor
import extensions.visible

import adapter.ScreenAdapter

import org.lorsavan.screenadapt.applyScreenAdapt

import screen.screenhelper

/**
 * 页面名称， 用于打点埋点中作为标记
 * 视频播放页、文章阅读页
 */
fun getPageName(): String {
    // Falls back to the video-play label whenever BookService is absent or the top activity is
    // not an article activity.
    return if (TaskHolder.lookupInstance(BookService::class.java)?.isArticleActivity(ActivityUtils.getTopActivity()) == true) {
        "文章阅读页"
    } else {
        "视频播放页"
    }
}

/**
 * 点击悬浮参与按钮时，执行逻辑
 * @param clickPos 点击位置，比如首页、视频播放页、文章阅读页，用于打点埋点的标记
 */
fun handleChatClick(chatBean: ChatBean, clickPos: String, callback: (() -> Unit)?) {
    // Disabled chat exits before any navigation and before the analytics event.
    if (UserContext.isChatDisabled()) {
        return
    }
    if (chatBean.platform == "chat") {
        ActivityUtils.startActivity(ChatActivity::class.java)
        // On this path the callback runs right after the activity starts, whereas the url path
        // hands it to openChatUrl.
        callback?.invoke()
    } else {
        // A null url skips navigation, but the click event below is still sent.
        chatBean.url?.let {
            openChatUrl(it, chatBean.platform, callback)
        }
    }
    GAEventSendUtil.sendChatClickEvent(clickPos, chatBean.platform)
}

/**
 * 首页聊天容器
 */
fun HomeChatContainer.setAppChatModel(chatModel: ChatModel) {
    // Home clicks always carry the fixed home label and pass no callback.
    bindChatModel(chatModel, { handleChatClick(it, "首页", null) }) { view, url ->
        view.loadImage(url)
    }
}

//----------------以下只适用于其他页面聊天，不适用首页聊天------------------

/**
 * 已适配视频播放页、文章阅读页聊天容器
 */
fun OtherChatContainer.setAppChatModel(chatModel: ChatModel) {
    val activity = ActivityUtils.getActivityByContext(context)
    // Theme handling applies only to LifecycleOwner activities using the ThemeModelManager.d theme.
    if (activity is LifecycleOwner && activity.theme == ThemeModelManager.d) {
        val layout = findViewById<LinearLayout>(R.id.ll_chat_multi)
        // Scans the list stored for this activity's hashCode and removes only the first entry
        // whose a.get() equals ll_chat_multi, before applyTheme sets the theme below.
        val viewInfoList = NightModelManager.c.g(activity.hashCode())
        var index = -1
        if (viewInfoList != null) {
            for (position in viewInfoList.indices) {
                if (viewInfoList[position].a.get() == layout) {
                    index = position
                    break
                }
            }
            // A match at any position is removed; no match leaves the list untouched.
            if (index >= 0) viewInfoList.removeAt(index)
        }
        //监听阅读设置的主题
        ReadSettings.observe(activity, object : ReadSettings.ReadSettingListenerAdapter() {
            // The mapping is night mode to 1, otherwise theme2 of 0 to 0, and any other theme2 to
            // 2.
            override fun onThemeChanged(theme: Int) {
                if (isNightMode()) {
                    applyTheme(1)
                } else {
                    if (ReadSettings.theme2 == 0) {
                        applyTheme(0)
                    } else {
                        applyTheme(2)
                    }
                }
            }
        })
        // This applies the same mapping once now, without waiting for a change; for example, day
        // mode with theme2 equal to 3 gives applyTheme(2).
        if (isNightMode()) {
            applyTheme(1)
        } else if (ReadSettings.theme2 == 0) {
            applyTheme(0)
        } else {
            applyTheme(2)
        }
    }

    // getPageName() is evaluated at click time, so the tag follows the top activity when the click
    // happens rather than when the model is bound.
    val clickLogic = { chatBean: ChatBean ->
        handleChatClick(chatBean, getPageName(), null)
    }
    val iconLoader: (ImageView, String) -> Unit = { view, url ->
        view.loadImage(url)
    }
    // A null or empty other list only recolours both children and makes neither visible.
    when (chatModel.other?.size) {
        0, null -> {
            val layer0 = getChildAt(0)
            layer0.changeOneColor()
            val layer1 = getChildAt(1)
            layer1.changeOneColor()
        }

        1 -> {
            findViewById<TextView>(org.lorsavan.livechat.R.id.tv_guide1).bindTextVisible(chatModel.guide)
            val layer0 = getChildAt(0)
            layer0.visible()
            val layer1 = getChildAt(1)
            layer1.changeOneColor()
            // Indexing other[0] relies on the size having just matched 1.
            findViewById<LiveChatButton>(org.lorsavan.livechat.R.id.lcb_live_chat).bindChatBean(
                chatModel.other[0],
                1,
                clickLogic,
                iconLoader
            )
        }

        else -> {
            // Despite the names, child 1 is made visible here and child 0 is recoloured, which is
            // the reverse of the single-entry case.
            val layer0 = getChildAt(1)
            layer0.visible()
            val layer1 = getChildAt(0)
            layer1.changeOneColor()
            findViewById<TextView>(org.lorsavan.livechat.R.id.tv_guide2).bindTextVisible(chatModel.guide)
            val platformView = findViewById<PlatformView>(org.lorsavan.livechat.R.id.platform_view_lcc)
            // With two or more entries, PlatformImageBinder receives the whole model, along with
            // the same loader and click logic.
            val imageViews = PlatformImageBinder(chatModel, iconLoader, clickLogic)
            platformView.setImageViews(imageViews)
        }
    }

    if (screenhelper()) {
        ActivityUtils.getTopActivity()?.applyScreenAdapt {
            // Matches are first gathered into a separate list and removed afterwards, so adapters
            // is not modified while it is being iterated, and earlier refreshers for this
            // container do not pile up.
            val list = mutableListOf<ScreenAdapter>()

            (adapters?.listIterator())?.forEach {
                if (it.view == this@setAppChatModel) {
                    list.add(it)
                }
            }

            adapters?.removeAll(list)

            // adapt() runs once before registration, so the posted resize is queued immediately.
            addAdapter(
                ChatLayoutRefresher(
                    this@setAppChatModel
                ).apply { adapt() }
            )
        }
    }
}
