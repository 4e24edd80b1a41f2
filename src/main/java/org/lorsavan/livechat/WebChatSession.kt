/*
 * Prepares a WebView for a web chat page. load enables JavaScript, DOM storage and database
 * storage, installs a WebChatClient bound to this session and loads url. It then reports "loading"
 * through callback, which must be set beforehand to receive that message.
 */
package org.lorsavan.livechat

import android.os.CountDownTimer
import android.webkit.WebView

/**
 * 聊天Sdk
 */
class WebChatSession(
    val webView: WebView,
    val url: String?,
    val clientId: String?
) {
    /*
     * 计时器
     */
    var timer: CountDownTimer? = null
    /*
     * 消息回调
     */
    var callback: ((String?, String?) -> Unit)? = null

    fun load() {
        val settings = webView.settings
        /*
         * 设置与Js交互的权限
         */
        settings.javaScriptEnabled = true
        /*
         * 开启DOM存储
         */
        settings.domStorageEnabled = true;
        /*
         * 数据库存储功能
         */
        settings.databaseEnabled = true
        webView.webViewClient = WebChatClient(this)
        webView.loadUrl(url)
        callback?.invoke("loading", null)
    }
}
