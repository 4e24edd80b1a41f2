package org.elvanor.audio.receiver

import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import com.blankj.utilcode.util.SPUtils
import org.elvanor.arch.dialog.AlertDialogBuilder

/** The preferences file behind [SPUtils]. */
internal val SPUtils.a: SharedPreferences
    get() = SPUtils::class.java.getDeclaredField("sp").apply { isAccessible = true }.get(this) as SharedPreferences

/** Window settings of the dialog a builder makes, applied when it shows. */
internal class DialogParams(private val builder: AlertDialogBuilder) {
    var canceledOnTouchOutside: Boolean = true
        set(value) {
            field = value
            val previous = builder.showListener
            builder.showListener = DialogInterface.OnShowListener { dialog ->
                (dialog as Dialog).setCanceledOnTouchOutside(value)
                previous?.onShow(dialog)
            }
        }
}

internal val AlertDialogBuilder.params: DialogParams get() = DialogParams(this)
