package org.elvanor.video

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.elvanor.cag.app.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import views.FragmentViews

/** Waits (up to 10 s, idling the main looper) until the stand-in's answers have brought [done] about. */
internal fun awaitServer(done: () -> Boolean) {
    var waits = 0
    while (!done() && waits++ < 500) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
}

/** The main screen's video tab, chosen as a user does, once it shows the stand-in's sections as its tabs. */
internal fun openVideoTab(): VideoFragment {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_video
    shadowOf(Looper.getMainLooper()).idle()
    return (main._fragmentSwitcher.currentFragment as VideoFragment).also { tab -> awaitServer { tabTitles(tab).isNotEmpty() } }
}

/** The titles of the video tab's tabs. */
internal fun tabTitles(tab: VideoFragment) =
    (FragmentViews.getTabLayout(tab)!!.getChildAt(0) as ViewGroup).children.map { (it as TextView).text.toString() }.toList()

/** The list's rows' titles ([id] in each row), once it is laid out. */
internal fun rowTitles(list: RecyclerView, id: Int = R.id.tv_title): List<String> {
    list.measure(0, 0); list.layout(0, 0, 1000, 20000)
    return list.children.map { it.findViewById<TextView>(id).text.toString() }.toList()
}

/** A player's list titles, once laid out: the playing video's (its header), then those up next. */
internal fun upNextTitles(list: RecyclerView): List<String> {
    list.measure(0, 0); list.layout(0, 0, 1000, 20000)
    return list.children.map { (it.findViewById<TextView>(R.id.tv_video_title) ?: it.findViewById(R.id.tv_title)).text.toString() }.toList()
}

/** Asks [layout] for its list's next page, as a scroll to its end does. */
internal fun pullForMore(layout: SmartRefreshLayout) =
    (SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(layout) as OnLoadMoreListener).onLoadMore(layout)
