package org.elvanor.more

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.router.model.AboutUsModel.AboutImageBean.ChurchLifeBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The about-us gallery: pictures advance by themselves every 7 seconds; the grid of all pictures opens the one tapped. */
@RunWith(AppTestRunner::class)
class GalleryTest {

    @Test
    fun picturesAdvanceAndTheGridOpensTheOneTapped() {
        startApp()
        // as GalleryClickListener hands a church-life group over
        val pictures = arrayListOf(ChurchLifeBean("a.jpg", ""), ChurchLifeBean("b.jpg", ""), ChurchLifeBean("c.jpg", ""))
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, Intent().putParcelableArrayListExtra("dataList", pictures)).setup().get()
        val progress = gallery.findViewById<TextView>(R.id.tv_progress)
        assertEquals("1/3", progress.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertEquals("2/3", progress.text.toString())

        gallery.findViewById<android.view.View>(R.id.iv_grid).performClick()
        val request = shadowOf(gallery).nextStartedActivityForResult.intent
        assertEquals(GalleryListActivity::class.java.name, request.component!!.className)
        val grid = Robolectric.buildActivity(GalleryListActivity::class.java, request).setup().get()
        val thumbnails = grid.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(3, thumbnails.childCount)
        thumbnails.getChildAt(2).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(grid).resultCode)
        shadowOf(gallery).receiveResult(request, Activity.RESULT_OK, shadowOf(grid).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3/3", progress.text.toString())
    }
}
