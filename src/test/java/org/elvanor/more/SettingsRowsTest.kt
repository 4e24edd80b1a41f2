package org.elvanor.more

import android.view.View
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The settings screen's rows: notifications opens the notification settings; a signed-in user has the privacy row, which opens the privacy screen. */
@RunWith(AppTestRunner::class)
class SettingsRowsTest {

    @Test
    fun rowsOpenNotificationsAndPrivacy() {
        startApp()
        UserContext.saveUser(User(userId = "u-settings@example.org", status = 1, accountType = 0))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val started = shadowOf(settings.application)
        settings.findViewById<View>(R.id.tv_fcm).performClick()
        assertEquals(FcmSettingsActivity::class.java.name, started.nextStartedActivity.component!!.className)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.ll_privacy).visibility)
        settings.findViewById<View>(R.id.tv_privacy).performClick()
        assertEquals(PrivacyActivity::class.java.name, started.nextStartedActivity.component!!.className)
    }
}
