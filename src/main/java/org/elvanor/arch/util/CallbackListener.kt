/*
 * Forwards a value to the optional action from three kinds of callback: SeekBar value changes,
 * window insets and task success. The kind given at construction only changes the inset handling.
 * Kind 1 hands the top inset and the view to d0_2.s0 and sets the view's height. Any other kind
 * replaces only the top padding. The action is cast to take Any?, so a value of the wrong type
 * fails only inside the action.
 */
package org.elvanor.arch.util

import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import carbon.widget.SeekBar
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.google.android.gms.tasks.OnSuccessListener

class CallbackListener(
    private val kind: Int,
    private val action: Function1<*, Unit>?
) : SeekBar.OnValueChangedListener, OnApplyWindowInsetsListener, OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        when (kind) {
            3 -> {
                // Every kind hands the result on unchanged, and the action must be non-null.
                action!!.invoke(result)
            }
            4 -> {
                action!!.invoke(result)
            }
            else -> action!!.invoke(result)
        }
    }

    override fun onValueChanged(
        value: SeekBar,
        ratio: Float
    ) {
        // The ratio is truncated toward zero, so 0.99 reaches the action as 0.
        action!!.invoke(ratio.toInt())
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        when (kind) {
            1 -> {
                // 7: status, navigation and caption bar insets
                val top = insets.getInsets(7).top
                Log.d("", "addTopEdgePaddingAndHeight: $top")
                d0_2.s0(top, view)
                // The height is SizeUtils.dp2px(60f) on tablets and SizeUtils.dp2px(56f) otherwise, plus the top
                // inset, so the content sits below the inset.
                view.layoutParams.height = SizeUtils.dp2px(
                    (if (AppUtils.isTablet()) 60f else 56f)
                ) + top
                // Uses ?. here, so kind 1 works without an action, unlike the other paths.
                action?.invoke(top)
            }
            else -> {
                val top = insets.getInsets(7).top
                // Keeps the left, right and bottom padding and sets the top padding to the inset.
                view.setPadding(
                    view.paddingLeft,
                    top, view.paddingRight, view.paddingBottom
                )
                action!!.invoke(top)
            }
        }
        // The insets are returned as received, so they are not consumed here.
        return insets
    }
}

/** Hands [value] to a callback whose parameter type the listener does not know. */
@Suppress("UNCHECKED_CAST")
private operator fun Function1<*, Unit>.invoke(value: Any?) = (this as (Any?) -> Unit).invoke(value)
