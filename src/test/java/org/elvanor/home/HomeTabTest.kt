package org.elvanor.home

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.app.LanguageActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.cag.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.elvanor.startApp
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The home tab: the stand-in's modes become pages in their order, and a page led by a video section shows its rows once that section's videos are looked up; in the chosen language. */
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

    /** After "Español" is chosen on the language screen, the home calls carry the language and the home shows the stand-in's Spanish items. */
    @Test
    fun afterSpanishIsChosenTheHomeShowsItsSpanishItems() {
        startApp()
        val languages = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val spanish = AppUtils.getSupportedLocales().indexOf(Locale("es"))
        languages.findViewById<RecyclerView>(org.elvanor.arch.R.id.rv_list).findViewHolderForAdapterPosition(spanish)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // the app's start again, in Spanish
        assertTrue(texts(homeRow("home", "Sermon").itemView).contains("Una semilla de fe"))
        assertEquals("es", StandInServer.asked["appserver.example/androidservice/v4/getHomeNewMode"]!!["lt"])
    }
}
