/*
 * Hosts the live chat page in this screen's web view through a single WebChatSession whose
 * callback drives the loading layout and can close the screen. initData applies the preferred
 * locale, builds the session only once, then shows the privacy dialog, loads the chat, or shows
 * the offline state, and the retry button runs initData again. initViews wires the toolbar, retry
 * button and keyboard listener and sets ChatServiceState to false, while onDestroy tears the web
 * view and session down and sets it back to true.
 */
package org.elvanor.more.livechat

import android.content.res.Configuration
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.facebook.internal.v0_2
import app.dispatch.ActivityRunnable
import java.util.Locale
import org.lorsavan.livechat.ChatConfig
import org.lorsavan.livechat.WebChatSession
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.PrivacyConfig
import org.elvanor.more.R
import org.elvanor.more.db.UserContext
import org.elvanor.more.util.MoreUtils
import app.util.CommonUtils

class ChatActivity : BaseActivity() {
    @get:JvmName("layoutIdRes") val layoutId: Int
        get() = R.layout.activity_chat
    /**
     * The property getter is renamed through JvmName so its JVM name does not clash with this
     * override.
     */
    override fun getLayoutId() = layoutId
    /**
     * Created once in initData and released in onDestroy; ChatDialogClickListener also loads it
     * after the user agrees.
     */
    var chatSession: WebChatSession? = null

    override fun initData() {
        // Apply the preferred app locale to this activity's resources
        val locale = AppUtils.getPrefLocale()
        Log.d("ConfigurationWrapper", "wrap: prefLocale $locale")
        // The default locale and this activity's resources are both updated, so strings read
        // afterwards use the preferred locale.
        Locale.setDefault(locale)
        val res = resources
        val configuration = Configuration(res.configuration)
        configuration.setLocale(locale)
        res.updateConfiguration(configuration, res.displayMetrics)
        // The null check keeps one session across retries, because ChatClickListener calls
        // initData again on each retry tap.
        if (chatSession == null) {
            val webView = CommonUtils.findWebView(this)
            chatSession = WebChatSession(
                webView,
                AppUtils.getChatUrl(),
                UserContext.clientId
            ).also {
                // Event names map onto calls on the loading layout; any other name, including
                // null, is ignored.
                it.callback = { name: String?, arg: String? ->
                    when (name) {
                        "loaded" -> {
                            CommonUtils.findLoadingLayout(this).h()
                        }
                        "loading" -> {
                            CommonUtils.findLoadingLayout(this).j()
                        }
                        "chat-ended" -> CommonUtils.findLoadingLayout(this).postDelayed({ finish() }, 2000)
                        "no-wifi" -> {
                            CommonUtils.findLoadingLayout(this).k()
                        }
                        else -> {}
                    }
                }
            }
        }
        if (NetworkUtils.isConnected()) {
            // Until the "chat" platform is allowed, the loading layout is hidden and the session
            // is not loaded; ChatDialogClickListener loads it on agree or finishes this activity
            // on disagree.
            if (!PrivacyConfig.platformPrivacySP.isPlatformAllowed("chat")) {
                CommonUtils.findLoadingLayout(this).visibility = View.INVISIBLE
                MoreUtils.showPrivacyDialog(
                    this,
                    ChatDialogClickListener(this, ChatDialogClickListener.MODE_AGREE),
                    ChatDialogClickListener(this, ChatDialogClickListener.MODE_DISAGREE)
                )
            } else {
                // The session was assigned just above whenever it was null, so the non-null
                // assertion holds here.
                chatSession!!.load()
            }
        } else {
            // When offline this makes the same k() call as the "no-wifi" event, and the retry
            // button leads back into initData.
            CommonUtils.findLoadingLayout(this).k()
        }
    }

    override fun initViews() {
        ChatConfig.isOpenedPref = true
        // When e.H() returns true, a full-size View is appended to rl_root, so it is drawn above
        // the children added before it.
        if (com.bumptech.glide.e.H()) {
            val group = findViewById<RelativeLayout>(R.id.rl_root)
            val mask = View(this)
            mask.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            mask.setBackgroundColor(0x33000000)
            group.addView(mask)
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(
            ChatClickListener(
                this,
                ChatClickListener.MODE_BACK
            )
        )
        KeyboardUtils.registerSoftInputChangedListener(window, ActivityRunnable(this, 24))
        CommonUtils.findWebView(this).post(v0_2(17))
        // Set to false while this screen is open; onDestroy sets it back to true.
        ChatServiceState.setIsRunning(false)
        CommonUtils.findLoadingLayout(this).setButtonRetryClickListener(
            ChatClickListener(
                this,
                ChatClickListener.MODE_RETRY
            )
        )
    }

    override fun onDestroy() {
        val webView = CommonUtils.findWebView(this)
        if (webView != null) {
            // A blank page is loaded and history cleared before destroy(), and then the view is
            // detached from its parent.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            webView.destroy()
            (webView.parent as ViewGroup).removeView(webView)
        }
        // Cancelling the timer and dropping the callback stop the session from reaching this
        // activity, which the callback lambda captures, after it is destroyed.
        if (chatSession != null) {
            chatSession!!.timer?.cancel()
            chatSession!!.callback = null
        }
        chatSession = null
        ChatServiceState.setIsRunning(true)
        super.onDestroy()
    }

    companion object {
    }
}
