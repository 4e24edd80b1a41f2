package com.flyco.tablayout

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.KeyboardUtils

/**
 * The app's touch listeners merged into one class; mode selects the job. 2: a touch on any view
 * of a form other than a text field closes the activity's soft keyboard; the touch still goes on.
 */
class c_2(private val activity: FragmentActivity, private val mode: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (mode == 2) KeyboardUtils.hideSoftInput(activity)
        return false
    }
}
