package org.elvanor.cag.app

import android.graphics.drawable.ColorDrawable
import android.view.View
import app.reader.settings.TipPageSettings
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.api.model.User
import org.elvanor.cag.R
import org.elvanor.more.db.UserContext
import org.elvanor.more.livechat.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.livechat.ChatBean
import org.lorsavan.livechat.ChatModel
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home chat popup: its button opens the chat, and the popup is closed for good. */
@RunWith(AppTestRunner::class)
class ChatPopupTest {

    @Test
    fun popupButtonOpensTheChatAndClosesThePopup() {
        Utils.init(RuntimeEnvironment.getApplication())
        UserContext.currentUser = User() // no restricted user of an earlier test
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val settings = TipPageSettings()
        val model = ChatModel("", emptyList(), ChatBean("chat"), listOf(ChatBean("chat")))
        ChatPopupTarget(main, model, settings).a_4(ColorDrawable(0))
        main.findViewById<View>(R.id.chat_button1).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, next.component!!.className)
        assertEquals(1, settings.showChatPopup)
    }
}
