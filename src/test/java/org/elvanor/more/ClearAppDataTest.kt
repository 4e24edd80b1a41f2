package org.elvanor.more

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.awaitToastText
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserRepository
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Settings' "clear app data" for a signed-in user who syncs: the user is logged out and the data cleared. */
@RunWith(AppTestRunner::class)
class ClearAppDataTest {

    @Test
    fun clearingTheAppDataOfASignedInUserLogsOutAndClears() {
        startApp()
        UserContext.saveUser(User(userId = "u-h5-clear@example.org", status = 1, accountType = 0, firstName = "Cy"))
        UserRepository.allowSync = true
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tv_clear_app_data).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the restart 500 ms later is not run here
        assertEquals(settings.getString(org.elvanor.arch.R.string.settings_data_cleared), awaitToastText())
        assertFalse(UserContext.isVerified)
        assertEquals("", UserContext.userId)
    }
}
