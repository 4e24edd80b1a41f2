package view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Values describing a view that is about to be inflated.
 *
 * @property parent Can be null
 */
data class InflateRequest(
    val name: String,
    val context: Context,
    val attrs: AttributeSet?,
    val parent: View?,
    val fallbackViewCreator: (() -> View?)?
)
