/*
 * Wires live-chat entry points into the app's screens and controls a background chat service.
 * Tapping an entry goes through openChatBean. That call either opens ChatActivity or binds a
 * platform account, then logs the open under the label from getCurrentPageName. Both
 * setAppChatModel overloads route taps there and load icons with Glide. The OtherChatContainer
 * overload also ties its status to ReadSettings and picks a layout by how many entries the model
 * has. setChatServiceRunning starts ChatService only after several gates pass and only if it is
 * not already running.
 */
package org.elvanor.more.livechat

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import appconfig.AppFlags
import services.BookService
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import nightmode.NightModeManager
import nightmode.ThemeManager
import org.lorsavan.livechat.ChatBean
import org.lorsavan.livechat.ChatConfig
import org.lorsavan.livechat.ChatModel
import org.lorsavan.livechat.HomeChatContainer
import org.lorsavan.livechat.LiveChatButton
import org.lorsavan.livechat.OtherChatContainer
import org.lorsavan.livechat.PlatformView
import org.lorsavan.livechat.R
import org.lorsavan.screenadapt.ScreenAdaptHelper
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.BookHelper
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.more.db.UserContext
import org.elvanor.more.util.MoreUtils
import org.lorsavan.livechat.PlatformImageBinder
import app.reader.settings.ReadSettings
import app.tasks.TaskHolder

object LiveChatUtils {

    @JvmStatic
    fun getCurrentPageName(): String {
        // Gives the article label only when a BookService instance is registered and the top
        // activity is HtmlArticleActivity. A missing service or any other top activity, including
        // null, gives the video label.
        return if (TaskHolder.lookupInstance(BookService::class.java) == null) {
            "视频播放页"
        } else when (ActivityUtils.getTopActivity()) {
            is HtmlArticleActivity -> "文章阅读页"
            else -> "视频播放页"
        }
    }

    @JvmStatic
    fun openChatBean(
        chatBean: ChatBean,
        source: String?,
        callback: (() -> Unit)?,
    ) {
        // Restricted users get nothing: no activity, no binding and no log entry, since this
        // return comes before the logging.
        if (UserContext.isRestricted)
            return

        // Entries whose platform is "chat" open the in-app ChatActivity and run the callback at
        // once. Every other platform goes through account binding, which receives the callback
        // instead.
        if (chatBean.platform == "chat") {
            ActivityUtils.startActivity(ChatActivity::class.java)
            callback?.invoke()
        } else {
            val url = chatBean.url
            // A non-chat entry with a null url does nothing and its callback never runs, yet the
            // open is still logged below.
            if (url != null) {
                MoreUtils.bindPlatformAccount(
                    url,
                    chatBean.platform,
                    callback
                )
            }
        }
        AppUtils.logChatOpen(source, chatBean.platform)
    }

    @JvmStatic
    fun setAppChatModel(
        homeChatContainer: HomeChatContainer,
        chatModel: ChatModel,
    ) {
        // Taps report the page label current at tap time, not at bind time, because
        // getCurrentPageName runs inside the lambda.
        homeChatContainer.setChatModel(
            chatModel, { chatBean: ChatBean -> openChatBean(chatBean, getCurrentPageName(), null) },
            { imageView: ImageView, url: String? -> Glide.with(imageView).load(url).into(imageView) }
        )
    }

    @JvmStatic
    fun setAppChatModel(
        otherChatContainer: OtherChatContainer,
        chatModel: ChatModel,
    ) {
        val activity = ActivityUtils.getActivityByContext(otherChatContainer.context)
        // Status syncing only happens when the hosting activity is a LifecycleOwner whose theme
        // equals ThemeManager.currentTheme. Otherwise the container's status is left untouched.
        if (activity is LifecycleOwner) {
            if (activity.theme == ThemeManager.currentTheme) {
                NightModeManager.removeTheme(activity, otherChatContainer.findViewById<View>(R.id.ll_chat_multi))
                // The observer pushes later status changes. The branch below sets the starting
                // one: 1 when e.H() is true, 0 when ReadSettings reports 0, and 2 in every other
                // case.
                ReadSettings.instance.bindObserver(activity) {
                    otherChatContainer.updateStatus(it)
                }
                if (com.bumptech.glide.e.H()) {
                    otherChatContainer.updateStatus(1)
                } else if (ReadSettings.instance.currentStatus() == 0) {
                    otherChatContainer.updateStatus(0)
                } else {
                    otherChatContainer.updateStatus(2)
                }
            }
        }
        val switchAppCallback: (ChatBean) -> Unit = { chatBean ->
            openChatBean(chatBean, getCurrentPageName(), null)
        }
        val loadAppIcon: (ImageView, String?) -> Unit = { imageView, url ->
            Glide.with(imageView).load(url).into(imageView)
        }

        val originChatModel = chatModel
        val chatBeans = originChatModel.other
        // A null or empty entry list applies E to both children and binds no entries.
        if (!chatBeans.isNullOrEmpty()) {
            // 只有一个聊天入口
            if (originChatModel.other.size == 1) {
                val lcb = otherChatContainer.findViewById<TextView>(R.id.tv_guide1)
                d0_2.J0(lcb, originChatModel.guide)
                d0_2.w0(otherChatContainer.getChildAt(0))
                d0_2.E(otherChatContainer.getChildAt(1), true)

                val liveChatButton = otherChatContainer.findViewById<LiveChatButton>(R.id.lcb_live_chat)
                liveChatButton.bind(originChatModel.other[0], 1, switchAppCallback, loadAppIcon)
            } else {
                d0_2.w0(otherChatContainer.getChildAt(1))
                d0_2.E(otherChatContainer.getChildAt(0), true)

                val lcb = otherChatContainer.findViewById<TextView>(R.id.tv_guide2)
                d0_2.J0(lcb, originChatModel.guide)
                val publicAccountView = otherChatContainer.findViewById<PlatformView>(R.id.platform_view_lcc)
                val spanStyle = PlatformImageBinder(originChatModel, loadAppIcon, switchAppCallback)
                publicAccountView.setImageViews(spanStyle)
            }
        } else {
            d0_2.E(otherChatContainer.getChildAt(0), true)
            d0_2.E(otherChatContainer.getChildAt(1), true)
        }

        // Runs only when screen adaptation is enabled and a top activity exists.
        if (AppUtils.isScreenAdaptEnabled()) {
            ActivityUtils.getTopActivity()?.also {
                // The container is laid out again, and its page's margins (ChatPageLauncher) are
                // set whenever it is attached and when the screen adapts.
                ScreenAdaptHelper.attach(it) { otherChatContainer.requestLayout(); addAdapter(ChatPageLauncher(otherChatContainer)) }
            }
        }
    }

    /** Binds the chat entries of a page other than home. */
    @JvmStatic
    fun bindOtherChatModel(otherChatContainer: OtherChatContainer, chatModel: ChatModel) =
        setAppChatModel(otherChatContainer, chatModel)

    @JvmStatic
    fun setChatServiceRunning(start: Boolean) {
        // This flag gates both directions. When it is off, a running service is not stopped here
        // either.
        if (!AppFlags.chatServiceEnabled) {
            return
        }

        // Starting requires, in order: the chatted preference, the "chat" platform being allowed
        // when feature switches exist, and an unrestricted user. Any failed check returns
        // silently.
        if (start) {
            if (!ChatConfig.isChattedPref) {
                return
            }

            if (AppUtils.hasFeatureSwitches()) {
                if (!BookHelper.moreInstance.isPlatformAllowed("chat")) {
                    return
                }
            }

            if (UserContext.isRestricted) {
                return
            }

            // 判断服务是否正在运行
            val serviceName = ChatService::class.java.name
            // Int.MAX_VALUE asks for every running service, so the class-name match below cannot
            // miss ChatService because of a cap.
            val runningServices = (Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .getRunningServices(Int.MAX_VALUE)

            // 如果服务正在运行，就不启动服务
            if (!runningServices.isNullOrEmpty()) {
                for (serviceInfo in runningServices) {
                    val className = serviceInfo.service.className
                    // A match on the fully qualified class name means the service already runs, so
                    // no second start intent is sent.
                    if (serviceName == className) {
                        return
                    }
                }
            }

            Utils.getApp().startService(Intent(Utils.getApp(), ChatService::class.java))
        } else {
            // Stopping needs no check beyond the global flag. stopService on a service that is not
            // running just returns false.
            Utils.getApp().stopService(Intent(Utils.getApp(), ChatService::class.java))
        }
    }
}
