package org.elvanor.more.user

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.elvanor.AppTestRunner
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.User
import org.elvanor.arch.util.AppUtils
import org.elvanor.awaitToastText
import org.elvanor.more.R
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import server.UserCalls
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The profile's "delete account": it asks first; a confirmed deletion the server refuses (the account comes sealed) is reported and leaves the user signed in. */
@RunWith(AppTestRunner::class)
class DeleteAccountTest {

    @Test
    fun refusedDeletionIsReportedAndKeepsTheUser() {
        startApp()
        UserContext.saveUser(User(userId = "u-delete@example.org", status = 1, accountType = 0))
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        val refused = UserCalls.list<String>("user.refused").apply { clear() }
        profile.findViewById<View>(R.id.tv_delete_account).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(profile.getString(ArchR.string.app_wrong_internet), awaitToastText())
        assertTrue(AppUtils.isLoggedIn())
        assertEquals("u-delete@example.org", UserContext.userId)
        assertTrue("deleteAccount" in refused)
    }
}
