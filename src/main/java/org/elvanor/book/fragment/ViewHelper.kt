package org.elvanor.book.fragment

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/** Touch helpers for the label editor. */
object ViewHelper {
    /** Taps [view] at (x, y), kept inside the view, as a finger would: down, then up. */
    fun simulateClick(view: View?, x: Float, y: Float) {
        view ?: return
        val tapX = x.coerceIn(0f, maxOf(view.width - 1f, 0f))
        val tapY = y.coerceIn(0f, maxOf(view.height - 1f, 0f))
        val downTime = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, tapX, tapY, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }
}

/** A label row's text field. */
fun View.findEditText(): android.widget.EditText? = findViewById(org.elvanor.arch.R.id.edit_text)
