/*
 * Swaps the single contact field between telephone and email when the radio choice changes. Its
 * current text is saved into the fragment's email or phone before the other stored value is
 * loaded, and the hint, input type, length limit and country-code layout follow the choice. Both
 * paths then call refreshSendButton.
 */
package org.elvanor.more

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.RadioGroup
import app.events.InstrumentUtils
import org.elvanor.arch.util.AppUtils

/**
 * 指定联系方式类型时显示对应的输入框
 */
class ContactTypeCheckedListener(
    val fragment: LeaveMessageFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.rb_telephone) {
            InstrumentUtils.findCountryCodeLayout(fragment)?.visibility = View.VISIBLE
            InstrumentUtils.findContactInfoField(fragment)?.let { infoField ->
                fragment.email = infoField.text.toString()
                infoField.hint = AppUtils.getString(org.elvanor.arch.R.string.contact_us_telephone)
                infoField.setText(fragment.phone)
                try {
                    // setSelection throws IndexOutOfBoundsException past the text's end; the catch
                    // then keeps the cursor where setText left it.
                    infoField.setSelection(fragment.phone.length)
                } catch (e: Exception) {
                }
                infoField.inputType = InputType.TYPE_CLASS_PHONE
                infoField.filters = arrayOf(InputFilter.LengthFilter(20))
            }
        } else {
            InstrumentUtils.findCountryCodeLayout(fragment)?.visibility = View.GONE
            InstrumentUtils.findContactInfoField(fragment)?.let { infoField ->
                fragment.phone = infoField.text.toString()
                infoField.hint = AppUtils.getString(org.elvanor.arch.R.string.user_email_hint)
                // Widened before setText so a saved email is not cut to the telephone branch's 20
                // characters.
                infoField.filters = arrayOf(InputFilter.LengthFilter(Int.MAX_VALUE))
                infoField.setText(fragment.email)
                try {
                    infoField.setSelection(fragment.email.length)
                } catch (e: Exception) {
                }
                infoField.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
        fragment.refreshSendButton()
    }
}
