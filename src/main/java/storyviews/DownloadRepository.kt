package storyviews

import androidx.appcompat.widget.Toolbar
import carbon.custom.LoadingLayout
import org.elvanor.home.R
import org.elvanor.home.StoryListActivity

/** Views of the story list screen. */
object DownloadRepository {
    @JvmStatic fun getStatusView(activity: StoryListActivity): LoadingLayout = activity.findViewById(R.id.loading_layout)
    @JvmStatic fun findToolbar(activity: StoryListActivity): Toolbar? = activity.findViewById(R.id.toolbar)
    @JvmStatic fun getToolbar(activity: StoryListActivity): Toolbar = activity.findViewById(R.id.toolbar)
}
