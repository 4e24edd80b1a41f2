package org.elvanor.more

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import org.elvanor.AppTestRunner
import org.elvanor.more.fcm.FcmPrefs
import org.elvanor.startApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The notification settings, opened from the settings screen: a topic's switch stores its choice; turning notifications off asks first, and "cancel" keeps them on. */
@RunWith(AppTestRunner::class)
class NotificationSettingsTest {

    @Test
    fun topicSwitchStoresItsChoiceAndNotificationsGoOffOnlyWhenConfirmed() {
        startApp()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<android.view.View>(R.id.tv_fcm).performClick()
        val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(FcmSettingsActivity::class.java, request).setup().get()
        screen.findViewById<SwitchCompat>(R.id.sc_video).performClick()
        assertFalse(FcmPrefs.videoSetting)
        assertTrue(FcmPrefs.articleSetting)

        val notifications = screen.findViewById<SwitchCompat>(R.id.sc_notification)
        fun turnOff(button: Int) {
            notifications.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        turnOff(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(notifications.isChecked)
        assertTrue(FcmPrefs.notificationSetting)
        turnOff(DialogInterface.BUTTON_POSITIVE)
        assertFalse(notifications.isChecked)
        assertFalse(FcmPrefs.notificationSetting)
        // the settings are the app's own (no ids of a test's): put back for the other tests
        FcmPrefs.videoSetting = true
        FcmPrefs.notificationSetting = true
    }
}
