package org.elvanor.more

import android.content.Context
import org.elvanor.more.db.UserContext

/** The feedback screen keeps its draft and send counts with the contact form's. */
typealias FeedbackPrefs = ContactFormPreferences

object UserInfo {
    @JvmStatic
    fun getCurrentUserID(context: Context): String = UserContext.userId
}

/** The leave-message screen's send button (kind 1 of the send listener). */
typealias ViewActionListener = SendClickListener

/** The leave-message screen's country code button (REQUEST_LEAVE_MESSAGE). */
typealias FragmentClickListener = DispatchClickListener
