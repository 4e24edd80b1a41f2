package refresh

import androidx.fragment.app.Fragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.elvanor.video.player.ListPlayerHost

/**
 * Load-more of a fragment's list, chosen by [kind]: 29 asks the player screen that holds the
 * fragment (the list below the player) for the next page.
 */
class RefreshHandler(private val target: Any, private val kind: Int) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when (kind) {
            29 -> ((target as Fragment).activity as? ListPlayerHost)?.refresh() ?: refreshLayout.finishLoadMore()
            else -> refreshLayout.finishLoadMore()
        }
    }
}
