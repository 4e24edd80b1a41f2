/*
 * Frame layout stacking a full-size WebView with a full-size white View, and exposing the WebView
 * through webView.
 */
package org.lorsavan.livechat

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * 对WebView和一遮罩View的封装
 */
class ChatWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttr: Int = 0
) : FrameLayout(context, attrs, defAttr) {

    init {
        addView(WebView(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added second, so it draws above the WebView and covers it; webView depends on the
        // WebView staying at index 0.
        addView(View(context).apply {
            setBackgroundColor(Color.WHITE)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    //返回上述布局中的WebView
    val webView get() = getChildAt(0) as WebView
}
