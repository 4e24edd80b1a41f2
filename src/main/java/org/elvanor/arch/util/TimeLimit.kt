package org.elvanor.arch.util

import com.blankj.utilcode.util.SPUtils

object TimeLimit {

    // 使用 lazy 委托创建单例属性
    val timeLimitSP: SPUtils by lazy { SPUtils.getInstance("TimeLimit") }

    // 保存时间戳
    /** The time saved under key; -1 when none was saved. */
    fun getSavedTimestamp(key: String): Long = timeLimitSP.getLong(key, -1L)

    fun saveTimestamp(key: String) {
        // Stores epoch milliseconds as a long, overwriting any earlier value for the key.
        timeLimitSP.put(key, System.currentTimeMillis())
    }
}
