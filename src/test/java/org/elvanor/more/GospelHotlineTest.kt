package org.elvanor.more

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.home.await
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import server.StandInServer

/** Contact us's hotline tab: the stand-in's hotlines under their countries' names (two numbers first), each with its country's flag. */
@RunWith(AppTestRunner::class)
class GospelHotlineTest {

    @Test
    fun hotlinesShowTheirCountriesAndFlags() {
        startApp()
        val flag = "appserver.example/images/flags/uk.png"
        StandInServer.asked.remove(flag)
        val contactUs = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        ((contactUs.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(0) as ViewGroup).getChildAt(2)).performClick()
        val rows = { contactUs.supportFragmentManager.fragments.filterIsInstance<GospelHotlineFragment>().single().view?.findViewById<RecyclerView>(R.id.rv_list) }
        await { (rows()?.adapter?.itemCount ?: 0) > 0 && rows()!!.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("Canada", "United Kingdom"), (0..1).map { rows()!!.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_country).text.toString() })
        assertTrue(await { StandInServer.asked.containsKey(flag) })
    }
}
