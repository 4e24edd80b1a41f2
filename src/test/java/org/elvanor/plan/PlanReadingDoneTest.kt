package org.elvanor.plan

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.dao.createPlan
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A started plan's last reading, opened from its row: two seconds later it is ticked, the plan is completed, and its screen closes after the tick animation. */
@RunWith(AppTestRunner::class)
class PlanReadingDoneTest {

    @Test
    fun theLastReadingOpenedCompletesThePlan() {
        val app = startApp()
        val db = PlanDatabase.instance
        val reading = PlanContentEntity().apply { id = "h4-t1"; planId = "h4-tick"; title = "Ruth 1"; dayNum = 1; orderNum = 1; type = 2; bookId = "b4"; pieceId = "p4" }
        db.planContentDao.createPlan("h4-tick", "Ruth", "img.png", true, arrayListOf(listOf(reading)))
        val screen = Robolectric.buildActivity(PlanDetailActivity::class.java, Intent(app, PlanDetailActivity::class.java)
            .putExtra("started", true).putExtra("planId", "h4-tick").putExtra("title", "Ruth")).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        screen.findViewById<RecyclerView>(R.id.rv_article).getChildAt(0).performClick()
        val article = shadowOf(app).nextStartedActivity
        assertEquals(HtmlArticleActivity::class.java.name, article.component!!.className)
        assertEquals("b4" to "p4", article.getStringExtra("bookId") to article.getStringExtra("pieceId"))
        assertFalse(db.planDao.getContentsByPlanId("h4-tick").single().isCompleted)

        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(2, db.planContentDao.findById("h4-tick")!!.status)
        assertFalse(screen.isFinishing)
        looper.idleFor(Duration.ofSeconds(3))
        assertTrue(screen.isFinishing)
    }
}
