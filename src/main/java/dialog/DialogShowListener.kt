/*
 * Adjusts a dialog's size and look when it is shown, with the branch chosen by type. Type 0 takes
 * an AlertDialogBuilder, runs the builder's own show listener first, then caps the window height,
 * restyles the message and title, and colors the three buttons. Any other type takes a plain
 * Dialog and sets its width from a resource.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.util.TypedValue
import android.widget.TextView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.arch.R
import org.elvanor.arch.dialog.AlertDialogBuilder

class DialogShowListener(val target: Any?, val type: Int) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        when (type) {
            0 -> {
                val builder = target as AlertDialogBuilder

                builder.showListener?.onShow(di)

                builder.dialog!!.window?.let { window ->
                    val lp = window.attributes
                    // builder.gravity acts as a height cap in pixels. With gravity 600 and a decor
                    // view 800 tall, lp.height becomes 600. A zero cap or a shorter window leaves
                    // the height as it is.
                    if (builder.gravity > 0 && window.decorView.height > builder.gravity) {
                        lp.height = builder.gravity
                    }
                    builder.dialog!!.window!!.attributes = lp
                    val msgTv = window.findViewById<TextView>(android.R.id.message)
                    if (msgTv != null) {
                        // getDimension already returns pixels, so the size is set in
                        // COMPLEX_UNIT_PX to avoid scaling it a second time.
                        msgTv.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            builder.context.resources.getDimension(R.dimen.caption2)
                        )
                        msgTv.setTextColor(builder.context.resources.getColor(R.color.text2))
                    }
                    builder.titleView?.run {
                        d0_2.s0(SizeUtils.dp2px(16F), this)
                    }
                }

                // builder.dialog must be non-null here because every call asserts it. The positive
                // button takes textColor and the other two take accentColor.
                builder.styleButton(builder.dialog!!.getButton(DialogInterface.BUTTON_POSITIVE), builder.textColor)
                builder.styleButton(builder.dialog!!.getButton(DialogInterface.BUTTON_NEGATIVE), builder.accentColor)
                builder.styleButton(builder.dialog!!.getButton(DialogInterface.BUTTON_NEUTRAL), builder.accentColor)
            }
            else -> {
                val dialog = target as Dialog
                dialog.window?.run {
                    val lp = attributes
                    // The integer resource holds a dp count, which is converted to pixels before
                    // it is assigned as the width.
                    lp.width = SizeUtils.dp2px(
                        dialog.context.resources
                            .getInteger(R.integer.alert_dialog_width).toFloat())
                    dialog.window?.attributes = lp
                }
            }

        }
    }

}
