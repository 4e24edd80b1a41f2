package org.lorsavan.livechat

import android.content.Context
import com.blankj.utilcode.util.ThreadUtils
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.CountDownTimer
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
class ChatSdk(var webView: WebView, var source: String?, var url: String?, var clientId: String?) {
    /**
     * Replaced with a new ScriptInjectTimer each time a page finishes loading.
     */
    var timer: CountDownTimer? = null
    /**
     * Event types are loading, loaded, no-wifi, chat-message and chat-send; only chat-message
     * carries real text.
     */
    var callback: ((type: String, message: String?) -> Unit)? = null

    fun load() {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true

        // Set before loadUrl so the client sees the first navigation.
        webView.webViewClient = MyWebViewClient()
        webView.loadUrl(url)
        callback?.invoke("loading", null)
    }

    inner class MyWebViewClient : WebViewClient() {
        /**
         * 以下 url 地址在 [shouldOverrideUrlLoading] 跳转中被拦截
         * 并且转到 [dealData]
         */
        private fun dealData(url: String, view: WebView) {
            // Sample: chat://你好！
            if (url.startsWith("chat://")) {
                val message = ChatConfig.isLogin
                if (!message) return

                val content = Uri.decode(url.replace("chat://", ""))
                // Saved so the next injected script treats it as the last seen message and reports
                // only a different one.
                ChatConfig.message = content
                // Hmmm... 这个上次的 message 保存好了留着当时判断用呢
                ThreadUtils.runOnUiThread { callback?.invoke("chat-message", content) }
            } else if (url.startsWith("chat-messagesent://")) {
                val message = ChatConfig.isLogin
                // When not logged in, the send is recorded here rather than dropped.
                if (!message) ChatConfig.isSentDirect = true
                ThreadUtils.runOnUiThread { callback?.invoke("chat-send", "") }
            } else {
                // Any other link opens through ACTION_VIEW; if that throws, for example with no
                // matching activity, the link does nothing.
                try {
                    // Hmmm.. 打开外部连接，或者媒体啥的
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    view.context.startActivity(intent)
                } catch (ignore: Exception) {
                }
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            callback?.invoke("loaded", null)
            // Injection waits for the timer's three second countdown.
            timer = ScriptInjectTimer(this@ChatSdk, view).apply { start() }
        }

        // Hmmm..onReceivedError是加载失败时
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)

            // 判断当前是否有网络连接
            val connectivityManager =
                webView.context?.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as? ConnectivityManager
            // activeNetworkInfo? 可以获得网络状态，可以判断是否有网络
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
            // A missing manager or network info counts as offline.
            val available = activeNetworkInfo?.isConnected == true
            if (available) {
                // 当有网络状态下，重新加载
                if (request?.isForMainFrame == true) webView.loadUrl(url)
            } else {
                callback?.invoke("no-wifi", null)
            }
        }

        /**
         * Returning true for every URL keeps the WebView from navigating on its own, so even
         * ordinary links go through dealData.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            dealData(url, view)
            // 返回 true 表示由这里处理，WebView 不再自行加载
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            // A null request becomes an empty string, which falls through to the ACTION_VIEW
            // branch.
            val url = request?.url?.toString() ?: ""
            dealData(url, view)
            return true
        }
    }
}
