package com.example.newbiechen.ireader.widget.animation

import reader.scroll.ScrollPageAnimation

/** The base of the reader's page-turn animations: the directions a turn or scroll can take. */
abstract class PageAnimation {
    enum class Direction(val isHorizontal: Boolean) {
        NONE(true), NEXT(true), PRE(true), UP(false), DOWN(false)
    }
}

/** The vertical scroll animation, under the name the reader screen uses. */
typealias ScrollPageAnim = ScrollPageAnimation

/** The background bitmap that the header and page info are drawn into. */
fun ScrollPageAnimation.k() = getBgBitmap()
