package org.lorsavan.livechat

import android.os.CountDownTimer
import android.webkit.WebView
import org.json.JSONObject

class ChatScriptTimer(val controller: WebChatSession, val webView: WebView) : CountDownTimer(3000, 1000) {
    override fun onFinish() {
        //客户端Id
        val clientId = controller.clientId
        //注入监听代码
        val js = """
                           var sc = document.createElement("script");
                           sc.type = "text/javascript";
                           sc.src = "https://chat-assets.example/cdn/tawk/1.0/tawk.min.js";
                           document.getElementsByTagName('head')[0].appendChild(sc);
                           sc.onload = function () { Tawk_API.setAttributes({'source':'示例组织', 'clientId':'$clientId'}); };
                            var T;
                            var N = 0;
                            function cycleGetLastMsg() {
                              T = setTimeout(function () {
                                if (typeof getLastAgentMessage === "function") {
                                  if (T) {
                                    clearTimeout(T)
                                  }
                                  var msg = getLastAgentMessage();
                                  var lastMsg = ${JSONObject.quote(ChatConfig.lastMsgPref)};
                                  if (lastMsg != '' && msg != lastMsg) {
                                    window.location = 'chat://' + encodeURIComponent(msg);
                                  }
                                } else {
                                  if (T) {
                                    clearTimeout(T)
                                  }
                                  if (N < 20) cycleGetLastMsg(); 
                                  N++
                                }
                              }, 1000)
                            }
                            cycleGetLastMsg();
                        """.trimIndent()
        // JSONObject.quote turns lastMsgPref into an escaped JS string literal, and an empty
        // stored value means nothing is ever reported. The poll checks once a second and
        // reschedules while N is below 20, so it makes about 21 checks, roughly 21 s, before
        // giving up when getLastAgentMessage never appears.
        webView.evaluateJavascript(js, null)
    }

    override fun onTick(millisUntilFinished: Long) {

    }
}
