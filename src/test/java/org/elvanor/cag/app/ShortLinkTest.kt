package org.elvanor.cag.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.reader.settings.TipPageSettings
import org.elvanor.AppTestRunner
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.NewsArticleActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's links: the system hands each host's links to the start screen, which routes them; a short link's resolved address opens what it names (here a news article). */
@RunWith(AppTestRunner::class)
class ShortLinkTest {

    @Test
    fun theResolvedAddressOpensTheNewsItNames() {
        val app = startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.resolveDynamicLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/h1news")))
        val lang = AppUtils.languageCode()
        fun opened(address: String): Int {
            // the redirect's answer (no server answers here), as the link's request hands it on
            DynamicLinkCallback(main).invoke(address)
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            assertEquals(NewsArticleActivity::class.java.name, next.component!!.className)
            return next.getIntExtra("id", 0)
        }
        assertEquals(12, opened("https://www.example/n?type=news&lang=$lang&id=12"))
        // an app link: the fallback address is opened when the link names this app
        assertEquals(13, opened("intent://n#Intent;package=${main.packageName};" +
            "S.browser_fallback_url=https://share.example/?url=https://www.example/n?type=news&lang=$lang&id=13;end;"))
    }

    @Test
    fun aLinkOfEachHostOpensTheAppWhichRoutesIt() {
        val app = startApp()
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        val lang = AppUtils.languageCode()
        listOf("app.site-one.example", "app.site-two.example", "links.example", "share.example").forEachIndexed { i, host ->
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://$host/j2?type=news&lang=$lang&id=${20 + i}")).addCategory(Intent.CATEGORY_BROWSABLE)
            val handler = app.packageManager.queryIntentActivities(link, 0).single().activityInfo
            assertEquals(SplashActivity::class.java.name, handler.name)
            val splash = Robolectric.buildActivity(SplashActivity::class.java, link.setClassName(app, handler.name)).setup().get()
            // an app link goes to the main screen at once, a short link after the splash's two seconds
            if (i < 2) assertTrue(splash.isFinishing) else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val next = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name to link.data, next.component!!.className to next.data)
            if (i < 2) return@forEachIndexed
            // the main screen asks the server where the short link leads: no redirect, so the link itself names the news
            Robolectric.buildActivity(MainActivity::class.java, next).setup()
            var opened = shadowOf(app).nextStartedActivity
            var waits = 0
            while (opened?.component?.className != NewsArticleActivity::class.java.name && waits++ < 500) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
                opened = shadowOf(app).nextStartedActivity ?: opened
            }
            assertEquals(20 + i, opened!!.getIntExtra("id", 0))
        }
    }
}
