package com.dralenor.lyricview

import android.view.GestureDetector
import android.view.MotionEvent
import org.elvanor.video.helper.SlidingCloseHelper

/**
 * Gesture listener whose [kind] selects the owner: 2 drags the video player screen down with the
 * finger ([SlidingCloseHelper]); the release is handled by the helper's touch task.
 */
class e(private val target: Any, private val kind: Int) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(event: MotionEvent): Boolean {
        if (kind == 2) {
            (target as SlidingCloseHelper).swiping = false
        }
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (kind != 2) return false
        val helper = target as SlidingCloseHelper
        // Only a drag that began in the player moves the screen, and never above its top.
        if (!helper.closeEnabled || !helper.dragging) return false
        helper.contentView.translationY = (helper.contentView.translationY - distanceY).coerceAtLeast(0f)
        return true
    }
}
