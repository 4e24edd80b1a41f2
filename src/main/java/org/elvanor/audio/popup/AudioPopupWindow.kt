package org.elvanor.audio.popup

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import razerdp.basepopup.BasePopupWindow

/**
 * The base of the audio popups over the served BasePopupWindow, in the form they were written
 * for: the content comes from [b] when the popup is made (so a subclass's init finds the views [b]
 * binds), [w] shows it at an anchor with the placement in [d], and [k] closes it.
 */
abstract class AudioPopupWindow(width: Int, height: Int, context: Context?) :
    BasePopupWindow(context ?: ActivityUtils.getTopActivity(), width, height) {

    /** The context the popup was made with. */
    @JvmField
    val e_2: Context = context ?: ActivityUtils.getTopActivity()

    /** Placement of the next showing. */
    @JvmField
    val d = Placement()

    init {
        setContentView(b())
    }

    /** The content view. */
    abstract fun b(): View

    open fun w(anchor: View?) {
        setPopupGravity(d.C)
        setOffsetX(d.D)
        setAutoMirrorEnable(d.autoMirror)
        setBackground(d.H)
        showPopupWindow(anchor)
    }

    fun showAt(anchor: View?) = w(anchor)

    open fun k() = dismiss()

    class Placement {
        /** Gravity relative to the anchor. */
        @JvmField
        var C = Gravity.CENTER

        /** Horizontal offset in px. */
        @JvmField
        var D = 0

        /** The dimmed background behind the popup; null shows none. */
        @JvmField
        var H: Drawable? = null

        var autoMirror = false

        /** Turns a placement flag on or off (256: mirrored in right-to-left layouts). */
        fun l(flag: Int, on: Boolean) {
            if (flag == 256) autoMirror = on
        }
    }
}
