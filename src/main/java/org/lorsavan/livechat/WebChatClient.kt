package org.lorsavan.livechat

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.ThreadUtils
import java.net.URLDecoder

/**
 * The web client of a [WebChatSession]: reports the page's progress and the chat:// and
 * chat-messagesent:// links through the session's callback, and injects the chat script once
 * each page has finished, as ChatSdk's client does for its own sdk.
 */
class WebChatClient(private val session: WebChatSession) : WebViewClient() {

    private fun dealData(url: String, view: WebView) {
        if (url.startsWith("chat://")) {
            if (!ChatConfig.isChatted) return
            // The page sends encodeURIComponent(msg). A stray '%' becomes "%25" and '+' becomes "%2B"
            // before decoding, so bad escapes don't throw and '+' doesn't turn into a space: "50%+off"
            // becomes "50%25%2Boff", which decodes back to "50%+off".
            val content = URLDecoder.decode(url.replace("chat://", "").replace(Regex("%(?![0-9a-fA-F]{2})"), "%25").replace("+", "%2B"), "UTF-8")
            // The injected script compares the agent's last message with this one.
            ChatConfig.lastMessage = content
            ThreadUtils.runOnUiThread { session.callback?.invoke("chat-message", content) }
        } else if (url.startsWith("chat-messagesent://")) {
            if (!ChatConfig.isChatted) ChatConfig.isChatted = true
            ThreadUtils.runOnUiThread { session.callback?.invoke("chat-send", "") }
        } else {
            try {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (ignore: Exception) {
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        session.callback?.invoke("loaded", null)
        session.timer = ChatScriptTimer(session, view).apply { start() }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame != true) return
        val connectivityManager =
            session.webView.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager?.activeNetworkInfo?.isConnected == true) {
            session.webView.loadUrl(session.url ?: return)
        } else {
            session.callback?.invoke("no-wifi", null)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        dealData(url, view)
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        dealData(request?.url?.toString() ?: "", view)
        return true
    }
}
