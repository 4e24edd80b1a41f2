package org.lorsavan.livechat

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import org.elvanor.AppTestRunner
import org.elvanor.more.livechat.ChatService
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A chat notification swiped away: its delete broadcast reaches the manifest's receiver, which takes it off the unread count and the shown list. */
@RunWith(AppTestRunner::class)
class ChatNotificationDismissTest {

    @Test
    fun dismissedChatNotificationIsNoLongerCounted() {
        val app = startApp()
        ChatConfig.isChatted = true // the user has written in the chat
        ChatConfig.msgNum = 0
        ChatConfig.notifyIdsPref = emptySet()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Robolectric.buildService(ChatService::class.java).create().startCommand(0, 1)
        val web: WebView = ((activity.window.decorView as ViewGroup).getChildAt(0) as ChatWebView).webView
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "chat://dismiss me")
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(1, ChatConfig.msgNum)

        posted.deleteIntent.send()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, ChatConfig.msgNum)
        assertEquals(emptySet<String>(), ChatConfig.notifyIdsPref)
    }
}
