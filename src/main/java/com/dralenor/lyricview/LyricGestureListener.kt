/*
 * Routes one GestureDetector's callbacks to one of three targets, chosen by kind: 0 drives a
 * SongLrcView's lyric dragging, flinging and tap-to-seek, 1 forwards long presses of a
 * LongPressView, and 2 drives a SlidingCloseHelper's swipe-down-to-close. Each branch casts target
 * to the type its kind expects, so a mismatched pair fails with ClassCastException. For kind 0,
 * dragging shows the timeline, and a later tap on the play drawable seeks playback to the centred
 * line and hides it again. For kind 2, onDown clears isSwiping, onScroll drags contentView down,
 * and onFling either closes it or animates it back.
 */
package com.dralenor.lyricview

import android.view.GestureDetector
import android.view.MotionEvent
import com.blankj.utilcode.util.ScreenUtils
import gesture.LongPressView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.video.helper.SlidingCloseHelper
import org.elvanor.video.helper.SlidingCloseTask
import app.music.PlaybackController
import player.LyricSeekHandler
import playerview.PlayerViews

/**
 * 手势监听器
 */
class LyricGestureListener(
    val target: Any,
    val kind: Int
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        return when (kind) {
            // Claims the press and stops the parent from intercepting, so the lyric view keeps the
            // vertical drag that follows.
            0 -> {
                (target as SongLrcView).parent.requestDisallowInterceptTouchEvent(true)
                true
            }
            2 -> {
                (target as SlidingCloseHelper).isSwiping = false
                false
            }
            else -> super.onDown(e)
        }
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        vX: Float,
        vY: Float
    ): Boolean {
        return when (kind) {
            0 -> {
                val view = target as SongLrcView
                if (view.hasLyrics()) {
                    // Bounds the fling like onScroll's clamp: the last line's offset is the lower
                    // limit and the first line's the upper.
                    view.scroller.fling(
                        0,                              // startX
                        view.scrollY.toInt(),                         // startY
                        0,                              // velocityX
                        vY.toInt(),                     // velocityY
                        0,                              // minX
                        0,                              // maxX
                        view.getLineOffset(view.lrcEntries.size - 1).toInt(), // minY
                        view.getLineOffset(0).toInt()                 // maxY
                    )
                    view.isAutoScrolling = true
                    true
                } else super.onFling(e1, e2, vX, vY)
            }
            // Long-press targets ignore flings and leave them unconsumed.
            1 -> {
                (target as LongPressView).let { false }
            }
            else -> {
                // Every kind except 0 and 1 lands here, so it must be a SlidingCloseHelper.
                val helper = target as SlidingCloseHelper
                helper.isSwiping = true

                // 未向上滑动且位移达到阈值时关闭
                if (!(vY < 0f) && !(helper.contentView.translationY < ScreenUtils.getScreenHeight() / 10)) {
                    helper.animateClose()
                } else {
                    // 否则恢复原位
                    if (helper.contentView.translationY != 0f) {
                        helper.isClosing = true
                        helper.contentView.animate()
                            .translationY(0f)
                            .setDuration(300)  // 恢复动画时长
                            .setInterpolator(helper.interpolator.value)
                            .withEndAction(SlidingCloseTask(helper, 2))
                            .start()
                    }
                }
                false
            }
        }
    }

    /**
     * Only kind 1 acts, calling the long-click listener with the wrapped view; kind 2 ignores long
     * presses.
     */
    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            1 -> {
                val lpv = target as LongPressView
                lpv.longClickListener?.onLongClick(lpv.view)
            }
            2 -> {  }
            else -> super.onLongPress(e)
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        dX: Float,
        dY: Float
    ): Boolean {
        return when (kind) {
            0 -> {
                val view = target as SongLrcView
                if (view.hasLyrics()) {
                    // A drag cancels any pending auto-scroll and shows the timeline.
                    view.removeCallbacks(view.autoScrollRunnable)
                    view.isTouching = true
                    view.timelineVisible = true
                    // dY is the previous position minus the current one, so a 30 px downward
                    // finger move gives dY = -30 and raises scrollY by 30.
                    view.scrollY += -dY
                    // Clamps scrollY to the lyric range; with offsets 0 for the first line and
                    // -1200 for the last, 50 becomes 0 and -1500 becomes -1200.
                    view.scrollY = max(
                        min(view.scrollY, view.getLineOffset(0).toFloat()),
                        view.getLineOffset(view.lrcEntries.size - 1).toFloat()
                    )
                    view.invalidate()
                    true
                } else super.onScroll(e1, e2, dX, dY)
            }
            2 -> {
                val helper = target as SlidingCloseHelper
                e1?.let {
                    // Measured from the gesture start, not summed from dY; movement counts only
                    // past touchSlop, and upward drags pin translation at 0.
                    val offsetY = e2.rawY - it.rawY
                    if (abs(it.rawY - e2.rawY) > helper.touchSlop) {
                        helper.contentView.translationY = (offsetY).takeIf { it > 0f } ?: 0f
                    }
                }
                false
            }
            else -> super.onScroll(e1, e2, dX, dY)
        }
    }

    override fun onShowPress(e: MotionEvent) {
        when (kind) {
            2 -> {  // 空实现
            }
            else -> super.onShowPress(e)
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val view = target as SongLrcView
                // Taps only matter while the timeline is visible: on the play drawable they seek,
                // elsewhere they hide it.
                if (view.hasLyrics() && view.timelineVisible) {
                    if (view.playDrawable.bounds.contains(
                            e.x.toInt(), e.y.toInt()
                        )) {
                        // 获取当前中间行索引
                        val index = view.getCenterLineIndex()
                        // The line at the vertical centre supplies the seek time, as an Int for
                        // seekTo and the progress bar.
                        val entry = view.lrcEntries[index]
                        val targetTime = entry.time
                        // 跳转时间
                        view.clickListener?.let {
                            // Assumes the click listener is a LyricSeekHandler whose target is an
                            // AudioPlayerActivity.
                            val handler = it as LyricSeekHandler
                            val seekTime = targetTime.toInt()
                            PlaybackController.service?.seekTo(seekTime)
                            val activity = handler.target as AudioPlayerActivity
                            PlayerViews.getProgressBar(activity).progress = seekTime
                            val timeView = PlayerViews.getCurrentTimeView(activity)
                            // Creates the AudioMethodUtil instance on first use, before formatTime
                            // runs.
                            if (AudioMethodUtil.instance == null) {
                                AudioMethodUtil.instance = AudioMethodUtil()
                            }
                            timeView.text = AudioMethodUtil.formatTime(targetTime)
                            PlaybackController.resumePlayback()
                            view.timelineVisible = false
                            view.removeCallbacks(view.autoScrollRunnable)
                            // Points currentIndex at the tapped line and consumes the tap.
                            view.currentIndex = index
                            view.invalidate()
                            return true
                        }

                    } else {
                        // 点击其他区域关闭时间轴
                        view.timelineVisible = false
                        view.removeCallbacks(view.autoScrollRunnable)
                        view.invalidate()
                    }
                } else view.clickListener!! // 要求已设置点击监听
                // Reached when the tap seeks nothing, including a tap on the play drawable when
                // clickListener is null.
                super.onSingleTapConfirmed(e)
            }
            else -> super.onSingleTapConfirmed(e)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return when (kind) {
            // Kind 2 never consumes taps.
            2 -> false
            else -> super.onSingleTapUp(e)
        }
    }
}
