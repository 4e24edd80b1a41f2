/*
 * Shows a small modal spinner dialog that is built once and then reused. The first show() builds
 * an 88dp square view holding a tinted indeterminate ProgressBar and wraps it in an AlertDialog
 * through AlertDialogBuilder. Later calls reuse that same dialog. Each show() also reattaches the
 * cancel listener and applies the current cancelable flag.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Build
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.facebook.internal.g1_2
import androidx.core.content.ContextCompat
import org.elvanor.arch.R
import org.elvanor.arch.dialog.AlertDialogBuilder

class LoadingDialog(val context: Context) {

    var cancelListener: DialogInterface.OnCancelListener? = null
    var dialog: AlertDialog? = null
    var cancelable = true
    /**
     * cancelable and isCancelable share one value. The JvmName keeps this setter from clashing
     * with setCancelable, which the cancelable property already generates.
     */
    @set:JvmName("setIsCancelable")
    var isCancelable: Boolean
        get() = cancelable
        set(value) { cancelable = value }

    /** The form that takes a dialog style; the dialog keeps its own look. */
    constructor(context: Context, style: Int) : this(context)

    /**
     * Stays false until the first show(). The getter is renamed because its default JVM name would
     * clash with the isShowing() function below.
     */
    val isShowing: Boolean
        @JvmName("showing") get() = dialog?.isShowing == true

    fun isShowing(): Boolean = isShowing

    /**
     * Does nothing if show() has never been called.
     */
    fun dismiss() {
        dialog?.dismiss()
    }

    fun showDialog() = show()

    fun show() {
        if (dialog == null) {
            val content = RelativeLayout(context).apply {
                setBackgroundResource(R.drawable.bg_alert_dialog)
                layoutParams = ViewGroup.LayoutParams(SizeUtils.dp2px(88f), SizeUtils.dp2px(88f))

                val progressBar = ProgressBar(context).apply {
                    isIndeterminate = true
                    val padding = SizeUtils.dp2px(20f)
                    setPadding(padding, padding, padding, padding)

                    @ColorInt val color = ContextCompat.getColor(Utils.getApp(), R.color.main)

                    // Above API 21 the wrapped drawable is tinted. Otherwise a SRC_IN color filter
                    // recolors it with the same main color.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        androidx.core.graphics.drawable.DrawableCompat.setTint(androidx.core.graphics.drawable.DrawableCompat.wrap(indeterminateDrawable), color)
                    } else {
                        indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    }
                }

                addView(progressBar, RelativeLayout.LayoutParams(-1, -1).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                })
            }

            // Only the first show() reaches this point. The width and height match the 88dp
            // content so the dialog fits tightly around the spinner.
            dialog = AlertDialogBuilder(context, 0)
                .apply {
                    height = SizeUtils.dp2px(88f)
                    width = SizeUtils.dp2px(88f)
                }
                .setView(content)
                .show()

        }

        dialog?.setOnCancelListener(g1_2(this, 1))
        dialog?.show()

        // Applied after every show, so a change to cancelable between calls takes effect on the
        // next show().
        dialog?.setCancelable(cancelable)
    }

    fun setOnCancel(listener: DialogInterface.OnCancelListener?) {
        cancelListener = listener
    }
}
