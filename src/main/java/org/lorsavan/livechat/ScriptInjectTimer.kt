package org.lorsavan.livechat

import android.os.CountDownTimer
import android.webkit.WebView

class ScriptInjectTimer constructor(val sdk: ChatSdk, val view: WebView)
    : CountDownTimer(3000, 1000) {

    /**
     * Ticks are ignored; only the end of the countdown matters.
     */
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        // 注入 Tawk 脚本，并轮询客服的最新消息
        val js = """
                           var sc = document.createElement("script");
                           sc.type = "text/javascript";
                           sc.src = "https://cdn-host.example/cdn/tawk/1.0/tawk.min.js";
                           document.getElementsByTagName('head')[0].appendChild(sc);
                           sc.onload = function () { Tawk_API.setAttributes({'source':'${sdk.source.escapeJs()}', 'clientId':'${sdk.clientId.escapeJs()}'}); };
                            var T;
                            var N = 0;
                            function cycleGetLastMsg() {
                              T = setTimeout(function () {
                                if (typeof getLastAgentMessage === "function") {
                                  if (T) {
                                    clearTimeout(T)
                                  }
                                  var msg = getLastAgentMessage();
                                  var lastMsg = '${ChatConfig.message.escapeJs()}';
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
                        """
        // trimIndent strips the common leading indentation before evaluation.
        view.evaluateJavascript(js.trimIndent(), null)
    }

    // 转义要放进 JS 单引号字符串里的内容
    private fun String?.escapeJs(): String? =
        this?.replace("\\", "\\\\")?.replace("'", "\\'")?.replace("\n", "\\n")?.replace("\r", "\\r")
}
