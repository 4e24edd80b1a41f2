package org.elvanor.more

import android.os.Looper
import android.view.View
import app.reader.settings.TipPageSettings
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.cag.app.MainActivity
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.livechat.ChatAvailability
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat privacy screen, opened from the privacy screen's live-chat row: one switch per contact platform, each storing its own permission. */
@RunWith(AppTestRunner::class)
class ChatPrivacyTest {

    @Test
    fun tappingAPlatformsSwitchAllowsThatPlatformOnly() {
        startApp()
        UserContext.saveUser(User(userId = "u-chat-privacy", status = 1))
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        ChatAvailability.stateLiveData.value = emptyList()
        // the start's answer names the contact platforms
        Robolectric.buildActivity(MainActivity::class.java).setup()
        var waits = 0
        while (ChatAvailability.stateLiveData.value!!.size < 2 && waits++ < 500) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        privacy.findViewById<View>(R.id.switch_collect_live_chat).performClick()
        val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ChatPrivacyActivity::class.java, request).setup().get()
        val second = screen.findViewById<RecyclerView>(R.id.rv_list).getChildAt(1).findViewById<SwitchCompat>(R.id.switch_compat)
        assertEquals("Messenger", second.text.toString())
        assertFalse(second.isChecked)
        second.performClick()
        assertTrue(PrivacyConfig.platformPrivacySP.isPlatformAllowed("messenger"))
        assertFalse(PrivacyConfig.platformPrivacySP.isPlatformAllowed("chat"))
    }
}
