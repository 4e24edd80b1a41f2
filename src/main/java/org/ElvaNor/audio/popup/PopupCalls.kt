package org.elvanor.audio.popup

import com.blankj.utilcode.util.SPUtils

/** Writes a lyric setting to the app's default preferences, where the lyric view reads it. */
internal fun put(key: String, value: Int) = SPUtils.getInstance("").put(key, value)
