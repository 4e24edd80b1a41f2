package util

import androidx.recyclerview.widget.RecyclerView
import carbon.custom.RotateButton
import app.util.rotateButton

/**
 * Entry points of the app's common helpers (app.util) for callers that reach them as one object.
 */
object CommonUtils {
    @JvmStatic
    fun requireNonEmpty(string: String?) = app.util.requireNonEmpty(string)

    @JvmStatic
    fun requireNonNull(reference: Any?) = app.util.requireNonNull(reference)

    /** The expand button of a table-of-contents row. */
    @JvmStatic
    fun findRotateButton(holder: RecyclerView.ViewHolder): RotateButton = holder.rotateButton()!!
}
