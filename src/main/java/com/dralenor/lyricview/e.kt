package com.dralenor.lyricview

/** The gesture listener under the short name the sliding-close helper builds it by. */
typealias e = LyricGestureListener
