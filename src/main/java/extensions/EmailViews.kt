package extensions

import android.widget.EditText
import org.elvanor.more.R
import org.elvanor.more.user.RecoveryEmailActivity

/** Views of the recovery e-mail screen. */
object EmailViews {
    @JvmStatic fun findEmailEditText(activity: RecoveryEmailActivity): EditText = activity.findViewById(R.id.et_email)
}
