/*
 * Restores a saved draft (message, contact, contact type and country code) into the contact form,
 * keeps the send button enabled only while the required fields are filled, and writes the form
 * back to the draft when the view is destroyed. Contact type 0 means telephone and anything else
 * means email. Draft writes set editing, assign fields, then commitEdit, or cancelEdit and rethrow
 * on failure. uploadMessage hands a request to SendDataRequestLambda, whose callbacks call
 * setLoading and onSendSuccess here.
 */
package org.elvanor.more

import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.api.util.RequestNoResult
import android.content.Intent
import kotlinx.coroutines.Job
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.core.view.isVisible
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import dialog.LoadingDialog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.setTouchListenerRecursive
import org.elvanor.base.BaseFragment
import ru.ldralighieri.corbind.widget.textChanges
import app.events.InstrumentUtils

/**
 * Screen for leaving a message with a phone or email contact. Coroutines run on a MainScope whose
 * children onDestroyView cancels, so the flows launched here stop with the view.
 */
class LeaveMessageFragment : BaseFragment(), CoroutineScope {

    /**
     * onDestroyView cancels only the children, not the scope itself, so launchIn(this) still works
     * if the view is created again.
     */
    val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * Read in initView and written in onDestroyView and onSendSuccess, so the form survives view
     * recreation.
     */
    val draft = ContactFormPreferences()
    var phone: String = ""  // 电话输入框内容
    var email: String = ""  // 电子邮箱输入框内容
    /**
     * Cancelled from the loading dialog's cancel callback; the safe call does nothing while it is
     * null.
     */
    var job: Job? = null

    lateinit var progressDialog: LoadingDialog

    override fun getLayoutResId(): Int = R.layout.fragment_leave_message

    override fun initData() {
    }

    override fun initView() {
        // Tablets cap the send button at 360dp; large or foldable screens also drop the radio
        // weights so each radio keeps at least 180dp instead of sharing the row.
        if (AppUtils.isTablet()) {
            InstrumentUtils.findSendButton(this)?.maxWidth = SizeUtils.dp2px(360f)
            if (AppUtils.isLargeScreen() || AppUtils.isFoldable()) {
                (InstrumentUtils.findTelephoneRadio(this)?.layoutParams as RadioGroup.LayoutParams).weight = 0f
                (InstrumentUtils.findEmailRadio(this)?.layoutParams as RadioGroup.LayoutParams).weight = 0f
                InstrumentUtils.findTelephoneRadio(this)?.minWidth = SizeUtils.dp2px(180f)
                InstrumentUtils.findEmailRadio(this)?.minWidth = SizeUtils.dp2px(180f)
            }
        }

        // With cancelable false, the user cannot dismiss the dialog; cancelling it cancels job.
        progressDialog = LoadingDialog(context!!).apply {
            cancelable = false
            setOnCancel {
                job?.cancel()
            }
        }

        // Turns the icon to face the other way for right-to-left layouts.
        if (AppUtils.isRtl()) {
            view?.findViewById<ImageView>(R.id.iv_more_code)?.rotation = 180f
        }
        activity?.let { activity ->
            activity.setTouchListenerRecursive(view?.findViewById<ScrollView>(R.id.scroll_view)!!)
        }

        // Values that are blank after trimming are skipped, so the fields keep their hints; the
        // message cursor goes to the end of the restored text.
        val leaveMessage = draft.leaveMessage
        val contactInformation = draft.contactInformation
        if (leaveMessage.trim().isNotEmpty()) {
            InstrumentUtils.findMessageField(this)?.setText(leaveMessage)
            InstrumentUtils.findMessageField(this)?.setSelection(leaveMessage.length)
        }
        if (contactInformation.trim().isNotEmpty()) {
            InstrumentUtils.findContactInfoField(this)?.setText(contactInformation)
            if (draft.contactType == 0) {
                phone = contactInformation
            } else {
                email = contactInformation
            }
        }
        // A saved code is restored only for the telephone type; for example, type 1 with a saved
        // "+44" still shows the placeholder.
        if (draft.countryCode.trim().isNotEmpty() && draft.contactType == 0) {
            InstrumentUtils.findCountryCodeField(this)?.setText(draft.countryCode.trim())
        } else {
            InstrumentUtils.findCountryCodeField(this)?.setText(AppUtils.getPlaceholderText())
        }

        // On other screens the radios stack vertically at full width.
        if (!AppUtils.isLargeScreen() && !AppUtils.isFoldable()) {
            InstrumentUtils.findContactTypeGroup(this)?.orientation = LinearLayout.VERTICAL
            InstrumentUtils.findTelephoneRadio(this)?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            InstrumentUtils.findEmailRadio(this)?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Email hides the country code and lifts the length limit (Int.MAX_VALUE); telephone uses
        // a phone keyboard and at most 20 characters.
        if (draft.contactType == 1) {
            InstrumentUtils.findContactTypeGroup(this)?.check(R.id.rb_email)
            InstrumentUtils.findContactInfoField(this)?.setHint(AppUtils.getString(ArchR.string.user_email_hint))
            InstrumentUtils.findCountryCodeLayout(this)?.visibility = View.GONE
            InstrumentUtils.findContactInfoField(this)?.inputType = InputType.TYPE_CLASS_TEXT
            InstrumentUtils.findContactInfoField(this)?.filters = arrayOf(InputFilter.LengthFilter(Int.MAX_VALUE))
        } else {
            InstrumentUtils.findContactTypeGroup(this)?.check(R.id.rb_telephone)
            InstrumentUtils.findContactInfoField(this)?.setHint(AppUtils.getString(ArchR.string.contact_us_telephone))
            InstrumentUtils.findContactInfoField(this)?.inputType = InputType.TYPE_CLASS_PHONE
            InstrumentUtils.findContactInfoField(this)?.filters = arrayOf(InputFilter.LengthFilter(20))
        }
        InstrumentUtils.findContactTypeGroup(this)
            ?.setOnCheckedChangeListener(ContactTypeCheckedListener(this@LeaveMessageFragment))

        // Sets the enabled state at once from the restored text, before the flow below is
        // collected.
        refreshSendButton()

        // Recomputes from the latest value of all three fields whenever any one changes; for
        // example, message "hi" and contact "123" with an empty country code enable the button
        // only if the layout check on the next step passes.
        combine(
            InstrumentUtils.findMessageField(this)!!.textChanges(),
            InstrumentUtils.findContactInfoField(this)!!.textChanges(),
            InstrumentUtils.findCountryCodeField(this)!!.textChanges()
        ) { message, contactInfo, countryCode ->
            if (message.trim().isEmpty() || contactInfo.trim().isEmpty()) return@combine false
            if (d0_2.Q(InstrumentUtils.findCountryCodeLayout(this)!!)) return@combine true
            if (countryCode.trim().isNotEmpty()) return@combine true
            return@combine false
        }.onEach { enable ->
            InstrumentUtils.findSendButton(this)?.let { d0_2.i0(it, enable, 0.4f) }
        }.launchIn(this)

        // Debouncing turns a rapid double tap into a single send action.
        InstrumentUtils.findSendButton(this)?.let { button ->
            ClickUtils.applySingleDebouncing(button, ViewActionListener(button, this, 1))
        }

        view?.findViewById<ImageView>(R.id.iv_more_code)?.setOnClickListener(FragmentClickListener(this, 3))
    }

    /** Sends a message (the send request's loader and replies) with this screen as its receiver. */
    fun RequestNoResult<StatusModel, StatusModel>.uploadMessage(content: String, contact: String, uid: String) =
        SendDataRequestLambda(content, kotlin.jvm.internal.Ref.ObjectRef<String>().also { it.element = contact }, uid, this@LeaveMessageFragment)
            .invoke(this)

    /**
     * Disables the button while sending; setLoading(false) enables it without checking the fields.
     */
    fun setLoading(isSending: Boolean) {
        InstrumentUtils.findSendButton(this)?.let { d0_2.i0(it, !isSending, 0.4f) }
        if (isSending) progressDialog.show() else progressDialog.dismiss()
    }

    /**
     * Same rule as the flow in initView, except the country code is ignored when its layout is not
     * visible: email type with message "hi" and contact "a@b" enables the button even with the
     * placeholder code.
     */
    fun refreshSendButton() {
        InstrumentUtils.findSendButton(this)?.let { button ->
            val enable = InstrumentUtils.findMessageField(this)!!.text.trim().isNotEmpty()
                    && InstrumentUtils.findContactInfoField(this)!!.text.trim().isNotEmpty()
                    && (InstrumentUtils.findCountryCodeLayout(this)?.isVisible == false
                    || InstrumentUtils.findCountryCodeField(this)!!.text.trim().isNotEmpty())
            d0_2.i0(button, enable, 0.4f)
        }
    }

    /**
     * Counts the send, stamps its time and keeps the used country code in one committed edit; if
     * any write throws, the edit is cancelled and nothing after it runs.
     */
    fun onSendSuccess() {
        draft.editing = true
        try {
            draft.sendCount += 1
            draft.lastSendTime = System.currentTimeMillis()
            draft.countryCode = InstrumentUtils.findCountryCodeField(this)?.text.toString()
            draft.commitEdit()
        } catch (e: Throwable) {
            draft.cancelEdit()
            throw e
        }
        AlertDialogBuilder(context!!, 0).apply {
            title = AppUtils.getString(ArchR.string.contact_us_message_send_success)
            setPositiveButtonRes(ArchR.string.app_ensure, null)
            show()
        }
        // Clearing the fields fires their text changes, so the flow disables the send button
        // again.
        InstrumentUtils.findMessageField(this)?.text?.clear()
        InstrumentUtils.findContactInfoField(this)?.text?.clear()
        InstrumentUtils.findCountryCodeField(this)?.setText(AppUtils.getPlaceholderText())
    }

    /**
     * Takes a non-empty "countryCode" extra from any result, whatever the request or result code,
     * and puts the cursor after it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.getStringExtra("countryCode")?.let {
            if (it.isEmpty()) return@let
            InstrumentUtils.findCountryCodeField(this)?.apply {
                setText(it)
                setSelection(it.length)
            }
        }
    }

    override fun onDestroyView() {
        // Stops the text-change flow before the fields are read and saved.
        coroutineContext.cancelChildren()
        draft.editing = true
        try {
            draft.leaveMessage = InstrumentUtils.findMessageField(this)?.text.toString()
            draft.contactInformation = InstrumentUtils.findContactInfoField(this)?.text.toString()
            // The draft stores 0 only when telephone is checked; email or no checked radio stores
            // 1.
            val contactType = InstrumentUtils.findContactTypeGroup(this)?.checkedRadioButtonId == R.id.rb_telephone
            draft.contactType = if (contactType) 0 else 1
            // For email the saved code is emptied, so initView shows the placeholder next time.
            draft.countryCode = if (draft.contactType == 0) {
                InstrumentUtils.findCountryCodeField(this)?.text?.toString() ?: ""
            } else {
                ""
            }
            draft.commitEdit()
        } catch (e: Throwable) {
            draft.cancelEdit()
            throw e
        }
        // Called after saving, so the views are still there to be read.
        super.onDestroyView()
    }
}
