package download

import android.view.View
import org.elvanor.more.R
import org.elvanor.more.user.MainLoginActivity

/** The login buttons block of the login screen. */
object DownloadRepository {
    @JvmStatic fun findButtonsLayout(activity: MainLoginActivity): View = activity.findViewById(R.id.cl_btns)
}
