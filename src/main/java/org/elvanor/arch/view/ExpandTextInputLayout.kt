/*
 * Extends a custom TextInputLayout so that, when the end icon mode is the password toggle, a
 * second clear-text button is inflated into the layout's input frame beside it. Internal fields
 * and the applyIconTint method of the material TextInputLayout are reached by reflection: the
 * input frame and dummy drawable in init, and applyIconTint whenever the end icon tint list or
 * mode changes. The clear button is attached only when an EditText is added. The dummy end
 * compound drawable is resized on each measure so that text does not run under the icons. Requests
 * to show a clear-text end icon are turned down while the EditText lacks focus.
 */
package org.elvanor.arch.view

import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import com.blankj.utilcode.R.attr
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.facebook.appevents.cloudbridge.d_2
import com.google.android.material.R
import com.google.android.material.internal.CheckableImageButton
import com.lapism.searchview.r_2
import androidx.core.content.ContextCompat
import ui.ExpandTextInputFocusListener
import androidx.core.graphics.drawable.DrawableCompat
import org.elvanor.arch.R.color
import org.elvanor.arch.customSystemViews.CustomTextInputLayout
import verify.Predicate

class ExpandTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomTextInputLayout(context, attrs, defStyleAttr) {

    companion object {
        const val UNSET = 0
    }

    var loseFocusVerify: Predicate? = null

    /**
     * These three fields are filled only in password-toggle mode and stay null when reflection
     * fails or another mode is used, so every later use is null-guarded.
     */
    var inputFrame: FrameLayout? = null
    var endIconDummyDrawable: Drawable? = null
    var endIconView: CheckableImageButton? = null

    init {
        // The mode is read once, during construction, so the extra button exists only if the XML
        // attributes select the password toggle; switching to that mode later never creates it.
        if (this.endIconMode == END_ICON_PASSWORD_TOGGLE) {
            // Reuse the private input frame and dummy drawable of TextInputLayout
            inputFrame = try {
                // On a reflection failure the stack trace is printed and the field stays null;
                // with no input frame the whole clear-button setup below is skipped.
                ReflectUtils.reflect(this).field("inputFrame").get<FrameLayout>()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            endIconDummyDrawable = try {
                ReflectUtils.reflect(this).field("endIconDummyDrawable").get<Drawable>()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            inputFrame?.let {
                // With attachToRoot false the button only takes the frame's layout params here;
                // addView adds it to the frame once the EditText arrives.
                endIconView = LayoutInflater.from(context).inflate(
                    R.layout.design_text_input_end_icon,
                    it,
                    false
                ) as CheckableImageButton
                val cancelIcon = R.drawable.mtrl_ic_cancel
                val wrapper: ContextWrapper = Utils.getApp()
                val cancelDrawable: Drawable =
                    if (cancelIcon != attr.selectableItemBackground && cancelIcon != attr.actionBarItemBackground) {
                        d_2.s(wrapper, cancelIcon) as Drawable
                    } else {
                        d0_2.G0(wrapper, cancelIcon)
                    }
                val iconColor = ContextCompat.getColor(Utils.getApp(), color.text3)
                // At API 21 and below the color filter is set on the drawable itself; newer levels
                // tint a wrapped copy through DrawableCompat.setTint.
                if (Build.VERSION.SDK_INT <= 21) {
                    cancelDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                } else {
                    DrawableCompat.setTint(DrawableCompat.wrap(cancelDrawable), iconColor)
                }
                endIconView?.let { icon ->
                    icon.setImageDrawable(cancelDrawable)
                    d0_2.m0(SizeUtils.dp2px(48f), icon)
                    // Clears the field by setting its text to null.
                    icon.setOnClickListener {
                        editText?.text = null
                    }
                    // The button starts hidden, and the dummy drawable is sized from the button's
                    // state right away.
                    icon.visibility = View.GONE
                    updateEndIconDummyDrawable()
                }
            }

            // The password toggle's own icon gets the same text3 color, applied the same
            // API-dependent way.
            endIconDrawable?.apply {
                val iconColor = ContextCompat.getColor(Utils.getApp(), color.text3)
                if (Build.VERSION.SDK_INT <= 21) {
                    setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                } else {
                    DrawableCompat.setTint(DrawableCompat.wrap(this), iconColor)
                }
            }
        }
    }

    /**
     * Passes the layout's current end-icon tint settings to the extra button by calling
     * applyIconTint with four internal fields read by reflection, so the clear button follows
     * setEndIconTintList and setEndIconTintMode. It does nothing before the button exists, and any
     * reflection error is swallowed.
     */
    fun applyEndIconTint() {
        val endIconView = endIconView ?: return
        try {
            ReflectUtils.reflect(this)
                .method(
                    "applyIconTint", endIconView,
                    ReflectUtils.reflect(this).field("hasEndIconTintList").get<Any>(),
                    ReflectUtils.reflect(this).field("endIconTintList").get<Any>(),
                    ReflectUtils.reflect(this).field("hasEndIconTintMode").get<Any>(),
                    ReflectUtils.reflect(this).field("endIconTintMode").get<Any>()
                )
        } catch (e: Exception) {
            // Tinting is skipped when the reflective call fails
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)

        // Children other than EditText pass straight through; the listeners are attached only
        // after super.addView has run.
        if (child is EditText) {
            editText?.onFocusChangeListener = ExpandTextInputFocusListener(this)
            editText?.addTextChangedListener(r_2(this, 1))
            if (this.endIconMode == END_ICON_PASSWORD_TOGGLE) {
                // Adding the button after super.addView places it after the EditText in the frame,
                // so it draws above the text field.
                inputFrame?.addView(endIconView)
            }
        }
    }

    /**
     * Reserves room at the end of the EditText with an invisible end compound drawable, keeping
     * the start, top and bottom drawables. The width is 96dp when d0_2.U(endIconView) is true, and
     * 48dp when it is false or there is no button; the height is 1px. If reflection gave no dummy
     * drawable, a new ColorDrawable is created once and kept.
     */
    fun updateEndIconDummyDrawable() {
        if (editText == null) {
            return
        }

        val compoundDrawables = TextViewCompat.getCompoundDrawablesRelative(editText!!)

        if (endIconDummyDrawable == null) {
            endIconDummyDrawable = ColorDrawable()
        }

        endIconDummyDrawable?.let {
            it.setBounds(
                0,
                0,
                SizeUtils.dp2px(endIconView?.takeIf { icon -> d0_2.U(icon) }?.let { 96f } ?: 48f),
                1
            )
        }

        // In the relative array, index 0 is start, 1 is top, 2 is end and 3 is bottom; only the
        // end slot is replaced.
        val compoundDrawable: Drawable? = compoundDrawables[0]
        val compoundDrawables2 =
            compoundDrawables[1]
        TextViewCompat.setCompoundDrawablesRelative(
            editText!!,
            compoundDrawable, compoundDrawables2,
            endIconDummyDrawable!!, compoundDrawables[3]
        )
    }

    /**
     * Runs after every measure so that the reserved end space follows the button's current state.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (this.endIconMode == END_ICON_PASSWORD_TOGGLE) {
            updateEndIconDummyDrawable()
        }
    }

    override fun setEndIconTintList(endIconTintList: ColorStateList?) {
        super.setEndIconTintList(endIconTintList)
        applyEndIconTint()
    }

    override fun setEndIconTintMode(endIconTintMode: PorterDuff.Mode?) {
        super.setEndIconTintMode(endIconTintMode)
        applyEndIconTint()
    }

    override fun setEndIconVisible(visible: Boolean) {
        var showVisible = visible
        // Only a request to show a clear-text icon on an attached EditText is changed: it becomes
        // hidden unless the field has focus. Hide requests and other modes pass through unchanged.
        if (visible && this.endIconMode == END_ICON_CLEAR_TEXT && editText != null) {
            if (!editText!!.hasFocus()) {
                showVisible = false
            }
        }
        super.setEndIconVisible(showVisible)
    }
}
