package app.dispatch

import android.view.MenuItem
import android.view.View
import carbon.widget.SeekBar
import com.blankj.utilcode.util.KeyboardUtils
import com.facebook.appevents.internal.FileDownloadTask
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import components.ComponentCreator
import components.ComponentProvider
import download.FileCallback
import org.elvanor.audio.fragment.AudioHomeFragment
import org.elvanor.book.BookCaseFragment
import org.elvanor.book.view.BottomMenuView
import org.elvanor.cag.app.MainActivity
import org.elvanor.home.HomeFragment
import org.elvanor.more.livechat.ChatActivity
import org.elvanor.plan.PlanFragment
import org.elvanor.video.VideoFragment
import org.elvanor.video.VideoPlaylistActivity
import java.io.File

/**
 * Shared callback of several screens; [kind] selects what it does with [target]:
 * 11 gives [target] as the created component, 18 collects each ready file into the list
 * [target], 22 passes the reader's progress bar value to [BottomMenuView.onProgress],
 * 23 shows the main screen's tab that was selected, 24 keeps the live chat above the soft
 * keyboard, 27 loads the next page of a video playlist.
 */
class ActivityRunnable(private val target: Any?, private val kind: Int) :
    ComponentCreator, FileCallback, FileDownloadTask.Callback, SeekBar.OnValueChangedListener,
    BottomNavigationView.OnNavigationItemSelectedListener,
    KeyboardUtils.OnSoftInputChangedListener, OnLoadMoreListener {

    override fun create(container: ComponentProvider): Any = target!!

    @Suppress("UNCHECKED_CAST")
    override fun onFileReady(file: File) {
        (target as ArrayList<Any?>).add(file)
    }

    /** A finished download is a ready file. */
    override fun onComplete(file: File) = onFileReady(file)

    override fun onValueChanged(seekBar: SeekBar, value: Float) {
        (target as BottomMenuView).onProgress?.invoke(value.toInt())
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = target as MainActivity
        val switcher = activity._fragmentSwitcher
        // The tabs' fragments are made once, in the order of the tabs.
        if (switcher.fragments.isEmpty()) {
            for (page in TAB_PAGES) switcher.addFragment(activity.createFragment(page))
        }
        val index = TAB_IDS.indexOf(item.itemId)
        if (index < 0) return false
        switcher.switchToFragment(index)
        // The toolbar shows the tab's own actions: the flipper holds them in the tabs' order.
        activity.findViewById<android.widget.ViewFlipper>(org.elvanor.cag.R.id.vf_toolbar).displayedChild = index
        return true
    }

    override fun onSoftInputChanged(height: Int) {
        val activity = target as ChatActivity
        val root = activity.findViewById<View>(org.elvanor.more.R.id.rl_root) ?: return
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, height)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        (target as VideoPlaylistActivity).initData()
    }

    companion object {
        private val TAB_IDS = listOf(
            org.elvanor.cag.R.id.tab_home, org.elvanor.cag.R.id.tab_book, org.elvanor.cag.R.id.tab_music,
            org.elvanor.cag.R.id.tab_video, org.elvanor.cag.R.id.tab_plan,
        )
        private val TAB_PAGES = listOf(
            HomeFragment::class.java, BookCaseFragment::class.java, AudioHomeFragment::class.java,
            VideoFragment::class.java, PlanFragment::class.java,
        )
    }
}
