package org.elvanor.cag.app

import android.os.Looper
import app.events.AudioRoomProvider
import org.elvanor.audio.fragment.AudioHomeFragment
import org.elvanor.book.BookCaseFragment
import org.elvanor.cag.R
import org.elvanor.home.HomeFragment
import org.elvanor.plan.PlanFragment
import org.elvanor.video.VideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's bottom tabs: each shows its own page, and the page shown before is hidden. */
@RunWith(AppTestRunner::class)
class MainTabsTest {

    @Test
    fun eachTabShowsItsPage() {
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var before = main._fragmentSwitcher.currentFragment!!
        assertEquals(HomeFragment::class.java, before.javaClass)
        val pages = listOf(
            R.id.tab_book to BookCaseFragment::class.java, R.id.tab_music to AudioHomeFragment::class.java,
            R.id.tab_video to VideoFragment::class.java, R.id.tab_plan to PlanFragment::class.java,
            R.id.tab_home to HomeFragment::class.java,
        )
        for ((tab, page) in pages) {
            AudioRoomProvider.bottomBar(main).selectedItemId = tab
            shadowOf(Looper.getMainLooper()).idle()
            val shown = main._fragmentSwitcher.currentFragment!!
            assertEquals(page, shown.javaClass)
            assertNotNull(shown.view)
            assertTrue(!shown.isHidden && before.isHidden)
            before = shown
        }
    }
}
