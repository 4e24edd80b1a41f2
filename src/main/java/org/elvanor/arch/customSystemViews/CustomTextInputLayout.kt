/*
 * A TextInputLayout that reads private superclass fields by reflection and routes hint, helper,
 * tooltip and error text through AppUtils.formatText. In right-to-left layouts, the counter view
 * obtained by reflection is set to left-to-right direction. When AppUtils reports a custom
 * typeface, that typeface is applied to the layout. Any reflection failure is caught and printed
 * and becomes null, so construction continues without that field.
 */
package org.elvanor.arch.customSystemViews

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.R
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.textfield.TextInputLayout
import org.elvanor.arch.util.AppUtils

open class CustomTextInputLayout : TextInputLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.textInputStyle)
            : super(context, attrs, defStyleAttr) {

        if (AppUtils.isRtl()) {
            // The field name has to match TextInputLayout's private member. If the lookup or the
            // cast fails, the counter keeps its inherited direction.
            val counterView = try {
                ReflectUtils.reflect(this).field("counterView").get<Any?>() as TextView?
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            counterView?.textDirection = View.TEXT_DIRECTION_LTR
        }
        // This is read the same way as counterView. On failure, the exception is also logged
        // through LogUtils.d together with its message.
        val collapsingTextHelper = try {
            ReflectUtils.reflect(this).field("collapsingTextHelper").get<Any?>() as CollapsingTextHelper?
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.d("e:$e  msg:${e.message}")
            null
        }

        if (AppUtils.usesCustomTypeface()) {
            val n = AppUtils.getCustomTypeface()
            this.typeface = n
        }
    }

    override fun setHint(hint: CharSequence?) {
        super.setHint(AppUtils.formatText(hint))
    }

    override fun setHelperText(helperText: CharSequence?) {
        super.setHelperText(AppUtils.formatText(helperText))
    }

    override fun setTooltipText(tooltipText: CharSequence?) {
        super.setTooltipText(AppUtils.formatText(tooltipText))
    }

    override fun setError(errorText: CharSequence?) {
        super.setError(AppUtils.formatText(errorText))
    }

    final override fun onDraw(canvas: Canvas) {
        if (error?.isNotEmpty() == true) {
        }
        super.onDraw(canvas)
    }


}
