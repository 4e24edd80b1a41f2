package com.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.reader.settings.TipPageSettings
import org.elvanor.AppTestRunner
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.cag.app.MainActivity
import org.elvanor.arch.api.entity.Track
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.elvanor.audio.closeOpenedScreens
import org.elvanor.audio.openedScreens
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The now-playing notification's buttons, each started on the music service as its pending intent starts it. */
@RunWith(AppTestRunner::class)
class NotificationControlsTest {

    @After
    fun close() = closeOpenedScreens()

    private val app = startApp()
    private val controller = Robolectric.buildService(MusicService::class.java).create()
    private val service = controller.get().apply {
        playlist = ArrayList((1..3).map { Track(rowId = "nc-r$it", id = "nc-t$it", title = "Psalm $it") })
        position = 1
    }
    private val manager = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun posted(): Notification {
        var waits = 0
        while (manager.allNotifications.isEmpty() && waits++ < 100) { Thread.sleep(20); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
        return manager.allNotifications.single()
    }

    /** What the system does with a tapped button: starts the service with the button's intent. */
    private fun tap(action: Notification.Action): Int {
        service.onStartCommand(shadowOf(action.actionIntent).savedIntent, 0, 1)
        shadowOf(service.playbackThread!!.looper).idle()
        ShadowLooper.idleMainLooper()
        return service.position
    }

    @Test
    fun notificationButtonsGoBackPlaySkipAndQuit() {
        service.handleAction("org.ElvaNor.CAG.metachanged")
        val shown = posted()
        assertEquals("Psalm 2", shown.extras.getString(Notification.EXTRA_TITLE))
        val (rewind, toggle, skip) = shown.actions
        assertEquals(0, tap(rewind))
        assertEquals(0, tap(toggle))
        assertEquals(1, tap(skip))
        // Swiping the notification away quits the service.
        service.onStartCommand(shadowOf(posted().deleteIntent).savedIntent, 0, 1)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(0, manager.allNotifications.size)
    }

    @Test
    fun notificationTapOpensThePlayer() {
        service.handleAction("org.ElvaNor.CAG.metachanged")
        // With no screen of the app open, the tap opens the main screen, which opens the player.
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(posted().contentIntent).savedIntent).setup().also { openedScreens += it }
        ShadowLooper.idleMainLooper()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), AudioPlayerActivity::class.java.name in opened)
    }
}
