package org.elvanor.more.user

import org.elvanor.arch.view.ExpandTextInputLayout
import verify.Predicate

/** The check that runs on the field's text when it loses focus; false marks the text invalid. */
fun ExpandTextInputLayout.setLoseFocusVerify(verify: Predicate) {
    loseFocusVerify = verify
}

/** Runs the field's check on its current text; a field without one passes. */
fun ExpandTextInputLayout.verify(): Boolean =
    loseFocusVerify?.invoke(editText?.text?.toString() ?: "") ?: true

/** The photo chooser's popup settings. */
typealias TakePhotoPopupConfig = PopupAnimationFactory

/** The profile screen's picked image (kind 4): it goes to the cropper as UserCallbackHandler hands it on. */
class AudioMethodUtil(private val activity: UserProfileActivity, private val kind: Int) :
    androidx.activity.result.ActivityResultCallback<android.net.Uri?> {
    override fun onActivityResult(result: android.net.Uri?) {
        UserCallbackHandler(activity, kind).onResult(result)
    }
}

/** The email login request, as the login button names it. */
internal typealias UserDataSourceEmailLogin = EmailLoginRequest

// The email login screen's listeners under the names the screen uses.
typealias EmailLoginViewClickListener = EmailLoginButtonListener
typealias EmailLoginDelayedAction = ActivityUiRunnable
typealias EmailLoginWindowListener = UserCallbackHandler

/** The password reset's request for a verification code. */
typealias FindPwd2GetVerifyCode = GetVerifyCodeBlock

/** The profile screen's delayed step (ActivityUiRunnable's last kind: its fields animate their hints). */
typealias ProfileDelayedTask = ActivityUiRunnable
