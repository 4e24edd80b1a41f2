package org.elvanor.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomePostModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The witness page's life row: "read more" lists the stand-in's life witnesses a page at a time, and pulling up adds the last page. */
@RunWith(AppTestRunner::class)
class LifeWitnessPagesTest {

    @Test
    fun theListPagesThroughTheWitnesses() {
        homeRow("witness", "Life").itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val screen = Robolectric.buildActivity(LifeWitnessListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_list)
        await { (rows.adapter as? ScreenListAdapter<*>)?.currentList?.size == 2 }
        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        (SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh) as OnLoadMoreListener).onLoadMore(refresh)
        val list = rows.adapter as ScreenListAdapter<*>
        await { list.currentList.size == 3 }
        assertEquals(listOf("A family at the table", "Honest work", "The eldest son"), list.currentList.map { (it as HomePostModel.ArticleListBean).title })
    }
}
