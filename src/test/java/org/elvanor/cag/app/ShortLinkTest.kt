package org.elvanor.cag.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.elvanor.AppTestRunner
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.NewsArticleActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A short link opened with the app: the address it resolves to opens what it names (here a news article). */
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
}
