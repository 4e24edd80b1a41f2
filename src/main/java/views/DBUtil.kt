package views

import androidx.viewpager3.widget.ViewPager3
import app.util.searchView
import com.lapism.searchview.SearchView
import org.elvanor.audio.R
import org.elvanor.audio.fragment.AudioWholeSearchFragment

/** Views of the audio search screen. */
object DBUtil {
    @JvmStatic fun findViewPager(fragment: AudioWholeSearchFragment): ViewPager3? = fragment.view?.findViewById(R.id.view_pager)
    @JvmStatic fun findSearchView(fragment: AudioWholeSearchFragment): SearchView? = fragment.searchView()
}
