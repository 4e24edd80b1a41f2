package repository

import android.widget.ImageView
import org.elvanor.book.R
import org.elvanor.book.fragment.RecentReadFragment

/** The clear-history icon of the screen that shows the recent reads, if it has one. */
object DownloadRepository {
    @JvmStatic fun getActionIcon(fragment: RecentReadFragment): ImageView? = fragment.activity?.findViewById(R.id.iv_clear)
}
