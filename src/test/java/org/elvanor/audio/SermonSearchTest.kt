package org.elvanor.audio

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.lapism.searchview.SearchView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Album
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The sermon search box: what is typed lists the sermon albums whose title holds it, or the empty view. */
@RunWith(AppTestRunner::class)
class SermonSearchTest {

    @Test
    fun typingListsTheMatchingSermonAlbums() {
        Utils.init(RuntimeEnvironment.getApplication())
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        AudioDataBase.INSTANCE = null
        AudioDataSource.instance = null
        AudioDataSource.getInstance().sermons = arrayListOf(
            Album(rowId = "ss-1", id = "ss-1", title = "When judgment begins", category = "sermon"),
            Album(rowId = "ss-2", id = "ss-2", title = "Other words", category = "sermon"),
        )
        val screen = Robolectric.buildActivity(AudioSearchSermonActivity::class.java).setup().get()
        val query = screen.findViewById<SearchView>(R.id.search_view).mSearchEditText

        query.setText("judgment")
        val list = screen.findViewById<RecyclerView>(R.id.rv_audio_search_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        assertEquals(2, list.childCount) // the album and the list's footer
        assertEquals("When judgment begins", list.getChildAt(0).findViewById<TextView>(R.id.tv_sermon_title).text.toString())
        assertEquals(View.GONE, screen.nothingView!!.visibility)

        query.setText("nothing like it")
        assertEquals(View.VISIBLE, screen.nothingView!!.visibility)
    }
}
