// utilcode's ThreadUtils and ToastUtils under the machine-made names the app's decompiled files call them by:
// o0_2.a runs on the UI thread, o0_2.b runs there after a delay; v0_2.b shows a short toast.
package com.blankj.utilcode.util

object o0_2 {
    @JvmStatic
    fun a(runnable: Runnable) = ThreadUtils.runOnUiThread(runnable)

    @JvmStatic
    fun b(runnable: Runnable, delayMillis: Long) = ThreadUtils.runOnUiThreadDelayed(runnable, delayMillis)
}

object v0_2 {
    @JvmStatic
    fun b(resId: Int) = ToastUtils.showShort(resId)
}
