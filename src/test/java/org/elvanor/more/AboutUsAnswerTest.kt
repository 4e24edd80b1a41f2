package org.elvanor.more

import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import carbon.custom.LoadingLayout
import com.bumptech.glide.tv_content
import org.elvanor.AppTestRunner
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.home.await
import org.elvanor.router.model.AboutUsModel
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A browser on the device that opens [url] (tests' devices have none, and the app opens a link only where one can). */
internal fun browserFor(url: String) {
    val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
    val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    packages.addActivityIfNotPresent(browser)
    packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(Uri.parse(url).scheme) })
}

/** The about-us page as the stand-in's answer fills it: its picture groups open the gallery, its link icons their pages, its entries their pages. */
@RunWith(AppTestRunner::class)
class AboutUsAnswerTest {

    /** The page, once the stand-in's answer has filled it. */
    private fun answered(): AboutUsActivity {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        await { about.findViewById<LoadingLayout>(R.id.loading_layout).isAllHidden }
        return about
    }

    @Test
    fun aPictureGroupOpensTheGalleryAndALinkItsPage() {
        val app = startApp()
        val about = answered()

        val groups = about.findViewById<RecyclerView>(R.id.rv_gallery)
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        groups.layout(0, 0, 1080, groups.measuredHeight)
        groups.getChildAt(0).performClick()
        val gallery = shadowOf(app).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, gallery.component!!.className)
        val pictures = gallery.getParcelableArrayListExtra("dataList", AboutUsModel.AboutImageBean.ChurchLifeBean::class.java)!!
        assertEquals(listOf("https://appserver.example/images/about/md/life-1.jpg", "https://appserver.example/images/about/md/life-2.jpg"), pictures.map { it.name })

        browserFor("https://social.example/standin")
        about.findViewById<ViewGroup>(R.id.platform_view).getChildAt(0).performClick()
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://social.example/standin", link.dataString)
    }

    /** An entry of the "read" list opens its page, which shows the stand-in's text. */
    @Test
    fun aReadEntryOpensItsPage() {
        val app = startApp()
        answered().findViewById<RecyclerView>(R.id.rv_article).getChildAt(0).performClick()
        val page = Robolectric.buildActivity(HtmlArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(await { page.tv_content.text?.contains("A church of people from many lands.") == true })
    }

    /** Tablets show the picture groups as pages: a group's page opens the gallery of its pictures. */
    @Config(qualifiers = "sw720dp-land")
    @Test
    fun onATabletAPictureGroupsPageOpensTheGallery() {
        val app = startApp()
        val pages = answered().findViewById<ViewPager2>(R.id.view_pager)
        (pages.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        val gallery = shadowOf(app).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, gallery.component!!.className)
        assertEquals(2, gallery.getParcelableArrayListExtra("dataList", AboutUsModel.AboutImageBean.ChurchLifeBean::class.java)!!.size)
    }
}
