package org.elvanor.cag.app

import android.content.Intent
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The splash screen of a running app brought to the front: it closes, and forwards only a push to the main screen. */
@RunWith(AppTestRunner::class)
class SplashRoutingTest {

    @Test
    fun broughtToTheFrontTheSplashForwardsOnlyAPush() {
        startApp()
        val plain = Robolectric.buildActivity(SplashActivity::class.java, Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get()
        assertTrue(plain.isFinishing)
        assertNull(shadowOf(plain).nextStartedActivity)
        val push = Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).putExtra("type", "h14-push")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, push).setup().get()
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("h14-push", next.getStringExtra("type"))
    }
}
