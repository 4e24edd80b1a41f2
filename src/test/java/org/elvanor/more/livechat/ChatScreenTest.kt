package org.elvanor.more.livechat

import android.content.DialogInterface
import android.os.Looper
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import app.util.CommonUtils
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The live chat screen asks for consent first: agreeing loads the chat page (and puts the chat's script in it), declining closes the screen. */
@RunWith(AppTestRunner::class)
class ChatScreenTest {

    @After
    fun forgetTheUser() { UserContext.currentUser = User() }

    @Test
    fun theChatLoadsOnceAgreedAndClosesWhenDeclined() {
        startApp()
        PrivacyConfig.platformPrivacySP.setPlatformAllowed("chat", false) // not yet agreed to, whatever an earlier test did
        UserContext.currentUser = User(clientId = "h5-client")
        ChatAvailability.modelLiveData.value = ChatModel("", emptyList(), ChatBean(platform = "chat", url = "https://chat.example/h5"))
        val agreed = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val web = CommonUtils.findWebView(agreed)
        assertEquals("https://chat.example/h5", shadowOf(web).lastLoadedUrl)
        assertFalse(agreed.isFinishing)
        // once the page has loaded, the chat's script is put into it 3 s later with the user's client id
        shadowOf(web).webViewClient.onPageFinished(web, "https://chat.example/h5")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("'clientId':'h5-client'"))

        val declined = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(declined.isFinishing)
    }
}
