package org.elvanor.more

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.livechat.ChatAvailability
import org.lorsavan.livechat.PlatformBean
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
        ChatAvailability.stateLiveData.value = listOf(PlatformBean("Chat one", "h4-chat-one"), PlatformBean("Chat two", "h4-chat-two"))
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        privacy.findViewById<View>(R.id.switch_collect_live_chat).performClick()
        val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ChatPrivacyActivity::class.java, request).setup().get()
        val second = screen.findViewById<RecyclerView>(R.id.rv_list).getChildAt(1).findViewById<SwitchCompat>(R.id.switch_compat)
        assertEquals("Chat two", second.text.toString())
        assertFalse(second.isChecked)
        second.performClick()
        assertTrue(PrivacyConfig.platformPrivacySP.isPlatformAllowed("h4-chat-two"))
        assertFalse(PrivacyConfig.platformPrivacySP.isPlatformAllowed("h4-chat-one"))
    }
}
