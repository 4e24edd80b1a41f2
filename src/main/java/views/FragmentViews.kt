package views

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager3.widget.ViewPager3
import app.billing.AppUtils
import carbon.custom.LoadingLayout
import com.flyco.tablayout.SlidingTabLayout
import org.elvanor.book.fragment.NoteFragment
import org.elvanor.video.VideoFragment

/** Views of the notes fragment and of the video tab. */
object FragmentViews {
    @JvmStatic fun findLoadingLayout(fragment: NoteFragment): LoadingLayout? =
        fragment.view?.findViewById(org.elvanor.book.R.id.loading_layout)
    @JvmStatic fun findLabelImage(fragment: NoteFragment): ImageView? =
        fragment.view?.findViewById(org.elvanor.book.R.id.iv_label)

    @JvmStatic fun getFragmentLoadingLayout(fragment: VideoFragment): LoadingLayout? = AppUtils.getFragmentLoadingLayout(fragment)
    @JvmStatic fun getTabContainer(fragment: VideoFragment): RelativeLayout? = AppUtils.getTabContainer(fragment)
    @JvmStatic fun getTabLayout(fragment: VideoFragment): SlidingTabLayout? = AppUtils.getTabLayout(fragment)
    @JvmStatic fun getViewPager(fragment: VideoFragment): ViewPager3? = AppUtils.getViewPager(fragment)
}
