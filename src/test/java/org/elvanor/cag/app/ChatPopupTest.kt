package org.elvanor.cag.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.reader.settings.TipPageSettings
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.cag.R
import org.elvanor.home.await
import org.elvanor.more.db.UserContext
import org.elvanor.more.livechat.ChatActivity
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The home chat popup that the stand-in's start answer holds for this device: its picture and text; its button (the app's own chat) opens the chat, and the popup is closed for good. */
@RunWith(AppTestRunner::class)
class ChatPopupTest {

    @After
    fun removePopup() { StandInServer.kept.remove("home.popups") }

    @Test
    fun popupButtonOpensTheChatAndClosesThePopup() {
        startApp()
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        UserContext.currentUser = User() // no restricted user of an earlier test
        StandInServer.asked.remove("appserver.example/images/popup/phone.png")
        StandInServer.kept["home.popups"] = listOf(mapOf("device" to "android", "popup" to listOf(mapOf("platform" to "chat")),
            "popup_text" to "We are here to listen", "popup_text_color" to "1",
            "popup_img" to "https://appserver.example/images/popup/phone.png", "popup_pad_img" to "https://appserver.example/images/popup/pad.png"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the screen fetches the phone's picture from the stand-in and inflates the popup once Glide has decoded it
        assertTrue(await { StandInServer.asked.containsKey("appserver.example/images/popup/phone.png") && main.findViewById<View>(R.id.tv_text) != null })
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        val popup = main.findViewById<View>(R.id.tv_text).parent.parent as View // the inflated popup
        assertEquals(View.VISIBLE, popup.visibility)
        assertNotNull(popup.findViewById<ImageView>(R.id.iv_bg).drawable)
        assertEquals("We are here to listen", popup.findViewById<TextView>(R.id.tv_text).text.toString())
        main.findViewById<View>(R.id.chat_button1).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, next.component!!.className)
        assertEquals(View.GONE, popup.visibility)
        assertEquals(1, TipPageSettings().showChatPopup)
    }
}
