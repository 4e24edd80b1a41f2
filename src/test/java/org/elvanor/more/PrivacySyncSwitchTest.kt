package org.elvanor.more

import android.os.Looper
import android.view.View
import org.elvanor.arch.api.model.User
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserRepository
import org.elvanor.more.user.MainLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf

/** The privacy screen's rows: a signed-in user turns the sync of their data on and off (others are sent to log in), and the crash and analytics collection. */
@RunWith(AppTestRunner::class)
class PrivacySyncSwitchTest {

    private fun open(): PrivacyActivity {
        // each test has a fresh application; the app registers ActivityUtils with the first one only
        startApp()
        return Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
    }

    @Test
    fun signedInUserSwitchesSyncAndEachCollectionChoiceFromItsRow() {
        UserContext.saveUser(User(userId = "u-privacy", status = 1))
        val activity = open()
        val switch = activity.findSyncSwitch()
        assertFalse(switch.isChecked)
        // the row beside the switch takes the tap
        val row = switch.parent as View
        row.performClick()
        assertTrue(switch.isChecked)
        assertTrue(UserRepository.isAllowSync())
        row.performClick()
        assertFalse(UserRepository.isAllowSync())
        // the crash and analytics rows each turn their own switch and choice, not sync's
        (activity.findCollectCrashSwitch().parent as View).performClick()
        assertEquals(listOf(false, true, false), listOf(activity.findCollectCrashSwitch().isChecked, activity.findCollectAnalyticsSwitch().isChecked, switch.isChecked))
        assertEquals(listOf(false, true), listOf(activity.prefs.allowCollectCrash, activity.prefs.allowCollectAnalytics))
        (activity.findCollectAnalyticsSwitch().parent as View).performClick()
        assertEquals(listOf(false, false), listOf(activity.prefs.allowCollectCrash, activity.prefs.allowCollectAnalytics))
        assertTrue(activity.tv_page_sync_prompt.text.endsWith("u-privacy"))
    }

    @Test
    fun loggedOutUserTappingSyncIsSentToLogin() {
        UserContext.saveUser(User(userId = "u-out", status = 1))
        UserContext.logout()
        val activity = open()
        val started = shadowOf(activity)
        (activity.findSyncSwitch().parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainLoginActivity::class.java.name, started.nextStartedActivity.component!!.className)
        assertFalse(activity.findSyncSwitch().isChecked)
        assertNull(started.nextStartedActivity)
    }
}
