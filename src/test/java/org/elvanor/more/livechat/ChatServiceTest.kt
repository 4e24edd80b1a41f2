package org.elvanor.more.livechat

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.livechat.ChatConfig
import org.lorsavan.livechat.ChatWebView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The live chat service: its page's links become chat state and notifications. */
@RunWith(RobolectricTestRunner::class)
class ChatServiceTest {

    @Test
    fun agentMessagesNotifyOnceAndAreCountedOutsideTheChatScreen() {
        // each test has a fresh application; the app registers ActivityUtils with the first one only
        Utils.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Robolectric.buildService(ChatService::class.java).create().startCommand(0, 1)
        val chat = (activity.window.decorView as ViewGroup).getChildAt(0) as ChatWebView
        val web: WebView = chat.webView
        val client = shadowOf(web).webViewClient
        fun page(url: String) { client.shouldOverrideUrlLoading(web, url); shadowOf(Looper.getMainLooper()).idle() }
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)

        // before the user has written, the agent's greeting is ignored
        page("chat://hello")
        assertEquals(0, ChatConfig.msgNum)
        page("chat-messagesent://")
        assertTrue(ChatConfig.isChatted)
        page("chat://50%+off")
        page("chat://50%+off")
        assertEquals("50%+off", ChatConfig.lastMessage)
        // a repeat within 3 s posts nothing more but is counted
        assertEquals(2, ChatConfig.msgNum)
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("50%+off", posted[0].extras.getCharSequence("android.text").toString())
        assertEquals(1, ChatConfig.notifyIdsPref.size)

        ChatConfig.clearNotifications()
        assertEquals(0, shadowOf(manager).allNotifications.size)
        assertEquals(0, ChatConfig.msgNum)
    }
}
