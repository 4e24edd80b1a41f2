package org.elvanor.home

import android.content.Intent
import android.view.View
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomeStoryModel
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.robolectric.Robolectric

/** A story opened from its home row: a failed load's "retry" asks for the story again, and its answer lists the chapters. */
@RunWith(AppTestRunner::class)
class StoryListTest {

    @Test
    fun retryLoadsTheStoryAgain() {
        val app = startApp()
        val open = Intent(app, StoryListActivity::class.java).putExtra("id", 9).putExtra("mode", "simplify").putExtra("title", "Ruth")
        val screen = Robolectric.buildActivity(StoryListActivity::class.java, open).setup().get()
        val loading = screen.findViewById<LoadingLayout>(R.id.loading_layout)
        awaitLoadError(loading)
        loading.findViewById<View>(org.elvanor.arch.R.id.btn_retry).performClick()
        assertTrue(loading.isLoadingShown)
        awaitLoadError(loading)
        assertTrue(loading.isErrorShown)
        answerLastRequest(screen, HomeStoryModel("/img/", "/art/", articleList = listOf(HomeStoryModel.ArticleListBean(1, "Chapter one", "c1.html"))))
        val rows = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list).adapter as FastScreenListAdapter<*>
        assertEquals(listOf("Chapter one"), rows.items!!.map { (it as HomeStoryModel.ArticleListBean).title })
    }
}
