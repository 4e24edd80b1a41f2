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
import org.elvanor.AppTestRunner
import org.robolectric.Shadows.shadowOf

/** The live chat service: its page's links become chat state and notifications. */
@RunWith(AppTestRunner::class)
class ChatServiceTest {

    private fun startChat(): (String) -> Unit {
        // each test has a fresh application; the app registers ActivityUtils with the first one only
        Utils.init(RuntimeEnvironment.getApplication())
        // the chat settings object outlives a test's application
        ChatConfig.isChatted = false
        ChatConfig.msgNum = 0
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Robolectric.buildService(ChatService::class.java).create().startCommand(0, 1)
        val web: WebView = ((activity.window.decorView as ViewGroup).getChildAt(0) as ChatWebView).webView
        val client = shadowOf(web).webViewClient
        return { url -> client.shouldOverrideUrlLoading(web, url); shadowOf(Looper.getMainLooper()).idle() }
    }

    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)

    @Test
    fun agentMessagesNotifyOnceAndAreCountedOutsideTheChatScreen() {
        val page = startChat()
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

    @Test
    fun aMessageWithSpacesIsKeptAsTheAgentWroteIt() {
        val page = startChat()
        page("chat-messagesent://")
        // the page sends 'chat://' + encodeURIComponent(msg); the next page's script compares msg with the kept one
        page("chat://see%20you%20soon")
        assertEquals("see you soon", ChatConfig.lastMessage)
    }

    @Test
    fun threeUnseenNotificationsAreTheMostAndClearingSkipsBadIds() {
        val page = startChat()
        page("chat-messagesent://")
        ChatConfig.notifyIdsPref = setOf("1", "2", "x")
        page("chat://more")
        assertEquals(0, shadowOf(manager).allNotifications.size)
        assertEquals(1, ChatConfig.msgNum)
        ChatConfig.clearNotifications()
        assertEquals(0, ChatConfig.msgNum)
        assertEquals(emptySet<String>(), ChatConfig.notifyIdsPref)
    }
}
