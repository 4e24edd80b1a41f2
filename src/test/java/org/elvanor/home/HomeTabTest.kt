package org.elvanor.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.cag.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The home tab: the stand-in's modes become pages in their order, and a page led by a video section shows its rows once that section's videos are looked up. */
@RunWith(AppTestRunner::class)
class HomeTabTest {

    @Test
    fun aPageLedByVideosShowsItsRowsOnceTheyAreLookedUp() {
        val page = homePage("witness")
        val home = (page.requireActivity() as MainActivity)._fragmentSwitcher.currentFragment as HomeFragment
        assertEquals(listOf("home", "listen", "news", "witness", "simplify"), home.fragments.map { it.arguments!!.getString("mode") })

        val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(View.VISIBLE, rows.visibility)
        assertTrue(page.requireView().findViewById<LoadingLayout>(R.id.loading_layout).isAllHidden)
        assertEquals("Life", rows.getChildAt(0).findViewById<TextView>(R.id.tv_mode_title).text.toString())
        assertTrue(texts(rows.getChildAt(0)).contains("A family at the table"))
    }
}
