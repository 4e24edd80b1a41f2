package org.elvanor.more

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.google.gson.reflect.TypeToken
import drawer.DrawerAccess
import org.elvanor.AppTestRunner
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.AppClient
import org.elvanor.arch.api.model.AppStartModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.User
import org.elvanor.arch.util.findMoreRecommendList
import org.elvanor.cag.app.AppStartSuccessBlock
import org.elvanor.cag.app.MainActivity
import org.elvanor.more.db.UserContext
import org.elvanor.more.livechat.ChatActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the app-start answer puts in the "more" drawer: the recommended apps and the chat entry. */
@RunWith(AppTestRunner::class)
class DrawerStartAnswerTest {

    private fun startAnswer(main: MainActivity, recommend: String, online: String) {
        val json = """{"status":1,"result":{"updateInfo":{"code":0,"name":"","url":"","info":"","last_code":0},
            "recommendApp":[$recommend],"online":$online,"platform":null,"YoutubeDataKey":"","status":1}}"""
        AppStartSuccessBlock(main).invoke(AppClient.gson.value.fromJson(json, object : TypeToken<BaseModel<AppStartModel>>() {}.type))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A recommended app is listed under its heading; tapping it opens its page. */
    @Test
    fun recommendedAppsAreListedAndOpenTheirPage() {
        startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        startAnswer(main, """{"appId":"org.example.h5app","name":"H5 Reader","icon":"","url":"https://store.example/h5app","info":"Read more"}""", "null")
        val drawer = DrawerAccess.drawerLayout(main)
        assertEquals(View.VISIBLE, drawer.findViewById<View>(ArchR.id.tv_more_recommend_app).visibility)
        val list = drawer.findMoreRecommendList()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(1, list.childCount)
        val row = list.getChildAt(0)
        assertEquals("H5 Reader", row.findViewById<TextView>(R.id.tv_app_name).text.toString())
        browserFor("https://store.example/h5app")
        row.performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://store.example/h5app", opened.dataString)
    }

    /** With the app's own chat as the home platform, the drawer's chat entry opens the chat screen. */
    @Test
    fun chatEntryOpensTheChat() {
        startApp()
        UserContext.currentUser = User()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        startAnswer(main, "", """{"guide":"","other":[],"home":{"platform":"chat"}}""")
        val drawer = DrawerAccess.drawerLayout(main)
        drawer.openDrawer(GravityCompat.START, false)
        drawer.findViewById<View>(ArchR.id.ll_more_chat).performClick()
        drawer.closeDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChatActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
