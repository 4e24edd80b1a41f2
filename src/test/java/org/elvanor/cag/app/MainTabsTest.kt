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
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import app.reader.settings.TipPageSettings
import android.view.View
import guide.SpotlightController
import org.elvanor.book.view.BookCaseAdapter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import java.util.concurrent.TimeUnit

/** The main screen's bottom tabs: each shows its own page, and the page shown before is hidden; the book tab's guide spotlight and menu. */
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

    private fun bookTab(): MainActivity {
        startApp()
        // Past the first start's guide, which hides the toolbar.
        TipPageSettings().firstLaunchApp = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AudioRoomProvider.bottomBar(main).selectedItemId = R.id.tab_book
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        return main
    }

    @Test
    fun theBookTabsGuideSpotlightGoesAtATapAndComesOnce() {
        val main = bookTab()
        // The first time the bookcase shows, a spotlight lies over the window on its menu button.
        val spotlight = SpotlightController.getSpotlightView()!!
        assertTrue(spotlight.parent === main.window.decorView)
        spotlight.performClick()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertNull(spotlight.parent)
        assertFalse(TipPageSettings().bookCaseTips)
    }

    @Config(qualifiers = "sw600dp")
    @Test
    fun onATabletTheBookTabsMenuIsAListPopupThatSwitchesTheBookcaseView() {
        val main = bookTab()
        val menu = main.findViewById<View>(R.id.iv_book_menu)
        assertTrue(menu.isShown)
        val grid = BookCaseAdapter.isGridMode
        menu.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The popup's first item offers the other view of the bookcase.
        val label = main.getString(if (grid) org.elvanor.arch.R.string.book_list_mode else org.elvanor.arch.R.string.book_cover_mode)
        val items = ArrayList<View>()
        shadowOf(main.application).latestPopupWindow.contentView.findViewsWithText(items, label, View.FIND_VIEWS_WITH_TEXT)
        items.single().performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(!grid, BookCaseAdapter.isGridMode)
    }
}
