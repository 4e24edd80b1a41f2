package org.elvanor.more.livechat

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.elvanor.more.browserFor
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.book.BookHelper
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.book.R as BookR
import org.elvanor.cag.app.MainActivity
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.elvanor.more.PrivacyConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.livechat.ChatAvailability
import org.lorsavan.livechat.ChatBean
import org.lorsavan.livechat.ChatModel
import org.lorsavan.livechat.HomeChatContainer
import org.lorsavan.livechat.OtherChatContainer
import org.lorsavan.livechat.R
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.blankj.utilcode.util.SizeUtils
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The chat entries the server's chat model puts on the home screen and under an article. */
@RunWith(AppTestRunner::class)
class LiveChatContainersTest {

    // the chat model is app-wide: screens left open would still follow it in later tests
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The home chat button of another platform opens the live-chat button beside it and closes it again. */
    @Test
    fun homeChatButtonExpandsAndCollapses() {
        startApp()
        UserContext.currentUser = User()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        ChatAvailability.modelLiveData.value = ChatModel("", emptyList(), ChatBean(platform = "messenger", url = "https://m.example/h5"))
        val home = main.findViewById<HomeChatContainer>(org.elvanor.cag.R.id.home_chat_container)
        val button = home.findViewById<View>(R.id.fcb_home_chat)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.lcb_live_chat).visibility)
        button.performClick()
        idle(2)
        assertTrue(home.expanded)
        button.performClick()
        idle(2)
        assertFalse(home.expanded)
    }

    /** With the app's own chat, the home chat button opens the chat screen. */
    @Test
    fun homeChatButtonOfTheAppsOwnChatOpensTheChat() {
        val app = startApp()
        UserContext.currentUser = User()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        ChatAvailability.modelLiveData.value = ChatModel("", emptyList(), ChatBean("chat"))
        main.findViewById<HomeChatContainer>(org.elvanor.cag.R.id.home_chat_container).findViewById<View>(R.id.fcb_home_chat).performClick()
        assertEquals(ChatActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    private fun articleChatRow(): OtherChatContainer {
        val app = startApp()
        PrivacyConfig.platformPrivacySP.setPlatformAllowed("messenger", false) // not yet agreed to, whatever an earlier test did
        UserContext.currentUser = User()
        BookHelper.openHtmlArticle("https://appserver.example/h5/a.html")
        val article = Robolectric.buildActivity(HtmlArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { screens += it }.get()
        ChatAvailability.modelLiveData.value = ChatModel("Talk to us", listOf(ChatBean("chat"), ChatBean(platform = "messenger", url = "https://m.example/h5")), ChatBean("chat"))
        shadowOf(Looper.getMainLooper()).idle()
        return article.findViewById<LinearLayout>(BookR.id.ll_chat).getChildAt(0) as OtherChatContainer
    }

    /** An article's chat row shows the model's platforms; tapping the app's own chat opens the chat screen, another platform's link opens once its prompt is agreed to. */
    @Test
    fun articleChatRowShowsThePlatformsAndOpensTheChat() {
        val row = articleChatRow()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ll_chat_multi).visibility)
        val platforms = row.findViewById<ViewGroup>(R.id.platform_view_lcc)
        assertEquals(2, platforms.childCount)
        platforms.getChildAt(0).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(ChatActivity::class.java.name, started.nextStartedActivity.component!!.className)
        // another platform asks first; once agreed to, its link opens
        browserFor("https://m.example/h5")
        platforms.getChildAt(1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://m.example/h5", started.nextStartedActivity.dataString)
    }

    /** On a tablet the article's chat row keeps to the reading column: 96dp narrower than the screen, up to 750dp, centred. */
    @Config(qualifiers = "sw720dp-w720dp-h1100dp")
    @Test
    fun onATabletTheArticleChatRowIsCentredInTheColumn() {
        val row = articleChatRow()
        assertEquals(SizeUtils.dp2px(48f), (row.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
    }
}
