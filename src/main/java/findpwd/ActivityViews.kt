package findpwd

import android.widget.EditText
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.more.user.FindPwd3Activity

/** The new password and its confirmation on the last page of "find password". */
object ActivityViews {
    @JvmStatic fun pwdInputLayout(activity: FindPwd3Activity): ExpandTextInputLayout = views.ActivityViews.pwdInputLayout1(activity)
    @JvmStatic fun confirmPwdInputLayout(activity: FindPwd3Activity): ExpandTextInputLayout = views.ActivityViews.pwdInputLayout2(activity)
    @JvmStatic fun confirmPwdEditText(activity: FindPwd3Activity): EditText? = views.ActivityViews.etResetPwd2(activity)
}
