package org.elvanor.more.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import app.reader.settings.TipPageSettings
import com.google.firebase.messaging.RemoteMessage
import org.elvanor.AppTestRunner
import org.elvanor.book.BookReadActivity
import org.elvanor.book.model.ReadPosition
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.cag.app.MainActivity
import org.elvanor.cag.app.SplashActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.UserCalls

/** A push message as the messaging service hands it over: the notification it posts, the screen its tap opens and the server's count of it. */
@RunWith(AppTestRunner::class)
class PushMessageTest {

    private val app = startApp()

    /** Posts [data] as a push with a notification part; gives the posted notification. */
    private fun push(data: Map<String, String>, title: String, body: String): Notification {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(data, RemoteMessage.Notification(title, body, null)))
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() == title }
    }

    /** The tap: the app starts at its splash screen, which hands the message to the main screen; gives the screen that opens then. */
    private fun tap(posted: Notification): Intent {
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        Robolectric.buildActivity(SplashActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        ShadowLooper.idleMainLooper()
        return generateSequence { shadowOf(app).nextStartedActivity }.last()
    }

    @Test
    fun pushedChapterIsNotifiedAndItsTapOpensTheChapter() {
        val data = mapOf("type" to "book", "bookId" to "pm-b1", "chapterId" to "pm-c3", "notificationId" to "pm-n1", "other" to "x")
        val posted = push(data, "New chapter", "Read it now")
        assertEquals("New chapter", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Read it now", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // With no screen of the app open, the tap starts the app.
        assertEquals(SplashActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)

        val opened = tap(posted)
        assertEquals(BookReadActivity::class.java.name, opened.component!!.className)
        assertEquals(ReadPosition("pm-b1", "pm-c3", 0), opened.getParcelableExtra<ReadPosition>("readPosition"))
        // the opened push is counted on the server
        val opens = UserCalls.list<String>("user.fcmOpened")
        val end = System.currentTimeMillis() + 10_000
        while ("pm-n1" !in opens && System.currentTimeMillis() < end) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertTrue("pm-n1" in opens)
    }

    @Test
    fun pushedArticlePageOpensItsPage() {
        val data = mapOf("type" to "article", "html" to "https://example.org/pm/a1.html", "css" to "https://example.org/pm/a1.css",
            "id" to "41", "mode" to "news", "share" to "https://example.org/s/41", "title" to "Article")
        val opened = tap(push(data, "An article", "Read it"))
        assertEquals(HtmlArticleActivity::class.java.name, opened.component!!.className)
        assertEquals("https://example.org/pm/a1.html", opened.getStringExtra("url"))
        // The page's own id (its recommendations are asked for by it) and style sheet come with it.
        assertEquals(41, opened.getIntExtra("id", -1))
        assertEquals("https://example.org/pm/a1.css", opened.getStringExtra("cssUrl"))
    }

    @Test
    fun eachPushedNewPlanOpensItsOwnPlan() {
        val first = push(mapOf("type" to "planNew", "planId" to "pm-p1"), "Plan one", "A new plan")
        val second = push(mapOf("type" to "planNew", "planId" to "pm-p2"), "Plan two", "A new plan")
        assertEquals(listOf("pm-p1", "pm-p2"), listOf(first, second).map { shadowOf(it.contentIntent).savedIntent.getStringExtra("planId") })
    }
}
