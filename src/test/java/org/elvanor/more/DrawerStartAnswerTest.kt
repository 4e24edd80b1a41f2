package org.elvanor.more

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import drawer.DrawerAccess
import app.reader.settings.TipPageSettings
import org.elvanor.AppTestRunner
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.User
import org.elvanor.arch.util.findMoreRecommendList
import org.elvanor.cag.app.MainActivity
import org.elvanor.more.db.UserContext
import org.elvanor.more.livechat.ChatActivity
import org.elvanor.home.await
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the stand-in's app-start answer puts in the "more" drawer: the recommended apps and the chat entry. */
@RunWith(AppTestRunner::class)
class DrawerStartAnswerTest {

    /** A recommended app is listed under its heading; tapping it opens its page. */
    @Test
    fun recommendedAppsAreListedAndOpenTheirPage() {
        startApp()
        TipPageSettings().firstLaunchApp = false // the guide of the first launch, which holds the start's request back, is behind
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = DrawerAccess.drawerLayout(main)
        await { drawer.findMoreRecommendList().adapter?.itemCount == 1 }
        assertEquals(View.VISIBLE, drawer.findViewById<View>(ArchR.id.tv_more_recommend_app).visibility)
        val list = drawer.findMoreRecommendList()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(1, list.childCount)
        val row = list.getChildAt(0)
        assertEquals("Quiet Reader", row.findViewById<TextView>(R.id.tv_app_name).text.toString())
        browserFor("https://store.example/reader")
        row.performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://store.example/reader", opened.dataString)
    }

    /** With the app's own chat as the home platform, the drawer's chat entry opens the chat screen. */
    @Test
    fun chatEntryOpensTheChat() {
        startApp()
        TipPageSettings().firstLaunchApp = false
        UserContext.currentUser = User()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { org.lorsavan.livechat.ChatAvailability.modelLiveData.value?.home?.platform == "chat" }
        val drawer = DrawerAccess.drawerLayout(main)
        drawer.openDrawer(GravityCompat.START, false)
        drawer.findViewById<View>(ArchR.id.ll_more_chat).performClick()
        drawer.closeDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChatActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
