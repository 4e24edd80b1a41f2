package org.elvanor.more.livechat

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.util.CommonUtils
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.livechat.ChatAvailability
import org.lorsavan.livechat.ChatBean
import org.lorsavan.livechat.ChatModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The live chat screen asks for consent first: agreeing loads the chat page, declining closes the screen. */
@RunWith(AppTestRunner::class)
class ChatScreenTest {

    @Test
    fun theChatLoadsOnceAgreedAndClosesWhenDeclined() {
        startApp()
        UserContext.currentUser = User()
        ChatAvailability.modelLiveData.value = ChatModel("", emptyList(), ChatBean(platform = "chat", url = "https://chat.example/h5"))
        val agreed = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("https://chat.example/h5", shadowOf(CommonUtils.findWebView(agreed)).lastLoadedUrl)
        assertFalse(agreed.isFinishing)

        val declined = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(declined.isFinishing)
    }
}
