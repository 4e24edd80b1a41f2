package org.elvanor.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager3.widget.ViewPager3
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomeModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.HomePageModel
import org.elvanor.cag.app.MainActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home tab: its modes become pages, and a page led by a video section shows its rows once that section's videos are looked up. */
@RunWith(AppTestRunner::class)
class HomeTabTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aPageLedByVideosShowsItsRowsOnceTheyAreLookedUp() {
        startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home = main._fragmentSwitcher.currentFragment as HomeFragment
        // the server's answers (no server answers here): the tab's modes, then the page's sections
        answerLastRequest(home.viewLifecycleOwner, HomeModel(mutableListOf(HomeModel.ListBean("Home", "home", 1))))
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        val page = home.fragments.single()
        // the tab's pager makes the page when laid out
        var frames = 0
        while (page.view == null && frames++ < 50) {
            home.requireView().apply { measure(size, size); layout(0, 0, 1000, 1000) }
            home.requireView().findViewById<ViewPager3>(R.id.view_pager).currentItem = 0
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val loading = page.requireView().findViewById<LoadingLayout>(R.id.loading_layout)
        awaitLoadError(loading)
        val sermons = HomeNormalModel().apply { category = "Sermon"; title = "Sermons"; playlist = "PLh1home"
            list = listOf(HomeNormalModel.ListBean().apply { id = 7; title = "First"; name = "first" }) }
        answerLastRequest(main, HomePageModel().apply { platform = "YouTube"; list = listOf(sermons) })

        val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        assertTrue(rows.visibility != View.VISIBLE)
        rows.measure(size, size); rows.layout(0, 0, 1000, 1000)
        // the section's playlist is looked up (and fails here): the rows then show
        var waits = 0
        while (rows.visibility != View.VISIBLE && waits++ < 200) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(View.VISIBLE, rows.visibility)
        assertTrue(loading.isAllHidden)
        assertEquals("Sermons", rows.getChildAt(0).findViewById<TextView>(R.id.tv_mode_title).text.toString())
    }
}
