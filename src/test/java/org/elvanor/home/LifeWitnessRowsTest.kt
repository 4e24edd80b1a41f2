package org.elvanor.home

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomePostModel
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.startApp
import org.elvanor.video.player.ListVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.robolectric.shadows.ShadowLooper

/** The life witness list's rows: in "detail" mode a row opens the article page, in any other its preview video in the playlist player. */
@RunWith(AppTestRunner::class)
class LifeWitnessRowsTest {

    /** Opens the list in [mode] and taps the row of the stand-in's first life witness: the screen it opens. */
    private fun tapRow(mode: String): Intent {
        val app = startApp()
        // ARouter's start, once per process, keeps the first test's app; and its own tables (its interceptor service),
        // which it finds in an APK's dex files, are not found here
        val router = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        router.getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
        listOf("Root", "Providers").forEach { register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it\$\$arouterapi") }
        router.getDeclaredMethod("afterInit").apply { isAccessible = true }.invoke(null)
        val open = Intent().putExtra("title", "Life").putExtra("category", "Life").putExtra("mode", mode)
            .putExtra("articleUrl", "/articles/").putExtra("cssUrl", "j6/life.css")
        val list = Robolectric.buildActivity(LifeWitnessListActivity::class.java, open).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_list)
        // the stand-in's first life witness, with its preview video in its playlist
        await { (rows.adapter as? ScreenListAdapter<*>)?.currentList?.firstOrNull()?.let { (it as HomePostModel.ArticleListBean).title } == "A family at the table" }
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size); rows.layout(0, 0, 1000, 1000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aDetailRowOpensItsArticle() {
        val article = tapRow("detail")
        assertEquals(HtmlArticleActivity::class.java.name, article.component!!.className)
        assertEquals("https://appserver.example/articles/family-table.html" to "j6/life.css", article.getStringExtra("url") to article.getStringExtra("cssUrl"))
    }

    @Test
    fun anyOtherRowOpensItsPreviewInThePlaylistPlayer() {
        val player = tapRow("video")
        assertEquals(ListVideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("video000002" to "PLvideo01", player.getStringExtra("videoId") to player.getStringExtra("playlistId"))
    }
}
