package view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Keeps the inflated view together with the values it was inflated from.
 */
data class InflateResult(
  val view: View?,
  val name: String,
  val context: Context,
  val attrs: AttributeSet?
)
