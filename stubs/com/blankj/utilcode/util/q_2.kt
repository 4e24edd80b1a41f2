// utilcode's LogUtils under the machine-made name the app's decompiled files call it by: a logs at debug level.
package com.blankj.utilcode.util

object q_2 {
    @JvmStatic
    fun a(vararg contents: Any?) = LogUtils.d(*contents)
}
