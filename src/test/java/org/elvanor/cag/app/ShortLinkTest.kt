package org.elvanor.cag.app

import android.content.Intent
import android.net.Uri
import org.elvanor.AppTestRunner
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.NewsArticleActivity
import org.elvanor.home.await
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A short link opened with the app: the address the stand-in redirects it to opens what it names (here a news article). */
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
}
