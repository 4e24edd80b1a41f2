package org.elvanor.more

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lapism.searchview.SearchView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.home.await
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf

/** Contact us: the message form's country-code button opens the country list; the search keeps the countries whose name or code starts with the query; a tap hands the code back to the form. */
@RunWith(AppTestRunner::class)
class CountryCodePickerTest {

    @Test
    fun contactFormPicksACountryCodeFoundBySearch() {
        startApp()
        val contactUs = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        contactUs.findViewById<View>(R.id.iv_more_code).performClick()
        val request = shadowOf(contactUs).nextStartedActivityForResult.intent
        assertEquals(CountryCodeActivity::class.java.name, request.component!!.className)

        val picker = Robolectric.buildActivity(CountryCodeActivity::class.java, request).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rv_list)
        // the filter and the list's diff run on their own threads: the rows shown are awaited (up to 10 s)
        fun assertShown(query: String, vararg expected: String) {
            picker.findViewById<SearchView>(R.id.search_view).setQuery(query, false)
            fun names() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_country_name).text.toString() }
            await { names() == expected.toList() }
            assertEquals(expected.toList(), names())
        }
        assertShown("ne", "Netherlands", "New Zealand")
        assertShown("kr", "Korea")
        assertShown("zz")
        assertShown("K", "Kenya", "Korea")

        list.getChildAt(1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(contactUs).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("KR", contactUs.findViewById<EditText>(R.id.et_country_code).text.toString())
    }
}
