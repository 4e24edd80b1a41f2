package org.elvanor.cag.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.reader.settings.TipPageSettings
import com.bumptech.glide.tv_content
import org.elvanor.AppTestRunner
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.book.NewsArticleActivity
import org.elvanor.home.await
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's links: the system hands each host's links to the start screen, which routes them; a short link opened with the app: the address the stand-in redirects it to opens what it names (a news article, an article's page). */
@RunWith(AppTestRunner::class)
class ShortLinkTest {

    @Test
    fun theResolvedAddressOpensTheNewsItNames() {
        val app = startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val lang = AppUtils.languageCode()
        fun opened(link: String): Int {
            shadowOf(app).clearNextStartedActivities()
            main.resolveDynamicLink(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            await { shadowOf(app).peekNextStartedActivity()?.component?.className == NewsArticleActivity::class.java.name }
            return shadowOf(app).nextStartedActivity.getIntExtra("id", 0)
        }
        assertEquals(812, opened("https://links.example/news/812?lang=$lang"))
        // an app link: the fallback address is opened when the link names this app
        assertEquals(813, opened("https://share.example/news/813?lang=$lang"))
    }

    @Test
    fun anArticlesShortLinkOpensItsPage() {
        val app = startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.resolveDynamicLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/article/201?lang=${AppUtils.languageCode()}")))
        await { shadowOf(app).peekNextStartedActivity()?.component?.className == HtmlArticleActivity::class.java.name }
        val page = Robolectric.buildActivity(HtmlArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(await { page.tv_content.text?.contains("Faith starts small and grows.") == true })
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
        }
    }
}
