/*
 * A base for Material bottom sheet dialogs that sizes the sheet from the real display height and
 * hands content to subclasses. onCreate, which subclasses can't override, sets peek and window
 * height to 65% of the screen. When a behaviour is found, it makes sheetCallback that behaviour's
 * only callback. It narrows the window on screens at least 720dp wide when dialogWidth is set, and
 * only then calls setupContent, so dialogWidth must be set before the dialog is created.
 * setContentView gives the sheet a rounded-top background.
 */
package org.ElvaNor.arch.dialog

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import callbacks.BottomDialogCallback

import com.facebook.appevents.cloudbridge.d_2
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.lorsavan.R as CommonsR

abstract class BaseBottomDialog(context: Context) : BottomSheetDialog(context) {
    private var ready = false
    @JvmField
    var behavior: BottomSheetBehavior<*>? = null
    var screenHeight = 0
    var dialogWidth = 0
    var peekHeight = 0
    var maxHeight = 0
    private val window: Window? = getWindow()
    private val sheetCallback = BottomDialogCallback(this, 0)

    /** Whether onCreate has set the sheet up, and the dialog's window, as subclasses read them. */
    val isReady: Boolean get() = ready
    val dialogWindow: Window? get() = window

    abstract fun setupContent()
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ready = true
        val wm: WindowManager = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        // getRealSize includes system bars; on a 2400px-high display, peek and max height both
        // come to 1560px.
        wm.defaultDisplay.getRealSize(size)
        screenHeight = size.y
        peekHeight = (screenHeight * 0.65).toInt()
        if (ready && peekHeight > 0) {
            if (behavior == null) {
                val view = window!!.findViewById<View>(R.id.design_bottom_sheet)
                if (view != null) {
                    behavior = BottomSheetBehavior.from(view)
                }
            }
            behavior?.setPeekHeight(peekHeight)
        }

        maxHeight = (screenHeight * 0.65).toInt()

        if (ready && maxHeight > 0) {
            // The window itself is capped at maxHeight, so the sheet can't grow past 65% of the
            // screen.
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, maxHeight)
            window!!.setGravity(Gravity.BOTTOM)
        }

        // Keeps a behaviour found above, otherwise looks the sheet view up again; null skips the
        // callback step.
        behavior = if (behavior != null) {
            behavior
        } else {
            val view = window!!.findViewById<View>(R.id.design_bottom_sheet)
            if (view != null) {
                BottomSheetBehavior.from(view)
            } else {
                null
            }
        }
        behavior?.let {
            Log.w(
                "BottomSheetBehavior",
                "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks."
            )
            // clear calls setBottomSheetCallback(null), which drops every callback on the
            // behaviour, so sheetCallback is left as the only one.
            it.P.clear()
            if (sheetCallback != null) {
                it.P.add(sheetCallback)
            }
        }

        // A dialogWidth of 0, the default, keeps full width; outside-touch cancelling is set only
        // on this wide-screen path.
        if (context.resources.configuration.smallestScreenWidthDp >= 720 && dialogWidth > 0) {
            window!!.attributes.apply {
                width = dialogWidth
                window!!.setAttributes(this)
            }
            setCanceledOnTouchOutside(true)
        }

        setupContent()
    }

    final override fun setContentView(view: View) {
        super.setContentView(view)
        if (null != window) {
            // mutate gives this sheet its own drawable state, so changes don't reach other users
            // of the same drawable.
            window.findViewById<View>(R.id.design_bottom_sheet).setBackground(
                d_2.s(getContext(), CommonsR.drawable.bg_round_top_left_right)!!
                    .mutate()
            )
        }
    }
}

/** A sheet behaviour's callbacks, as a list: cleared and added to through the behaviour's own calls. */
private class SheetCallbacks(private val behavior: BottomSheetBehavior<*>) {
    @Suppress("DEPRECATION")
    fun clear() = behavior.setBottomSheetCallback(null)

    fun add(callback: BottomSheetBehavior.BottomSheetCallback) = behavior.addBottomSheetCallback(callback)
}

/**
 * A new, stateless wrapper is made on each read of P.
 */
private val BottomSheetBehavior<*>.P: SheetCallbacks
    get() = SheetCallbacks(this)
