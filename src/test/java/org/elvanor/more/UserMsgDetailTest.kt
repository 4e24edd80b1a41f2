package org.elvanor.more

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.identity.DeviceSequenceStore
import com.blankj.utilcode.util.SPUtils
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserMessageRepository
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** An opened message: its title and text are shown; its delete button, once confirmed, removes it from the list and closes the page. */
@RunWith(AppTestRunner::class)
class UserMsgDetailTest {

    /** Other tests read the whole list of this device's messages and of the deleted ids. */
    @After
    fun dropMessages() {
        UserMessageRepository.userMessageDao.delete(listOf(UserMessage(id = 961), UserMessage(id = 962)))
        SPUtils.getInstance("MsgDetailDeletes").remove("deletes")
    }

    @Test
    fun openedMessageIsShownAndConfirmedDeleteRemovesIt() {
        val app = startApp()
        val message = UserMessage(961, DeviceSequenceStore.getInstance().sequence, "detail title", "detail text", 0, "2031-02-01 10:00:00", AppUtils.getApiLang())
        UserMessageRepository.userMessageDao.saveLocalMessage(message)
        UserMessageRepository.userMessageDao.saveLocalMessage(message.copy(id = 962, title = "kept"))
        // as the list opens it: the message under "message"
        val intent = Intent(app, UserMsgDetailActivity::class.java).putExtra("message", message)
        val detail = Robolectric.buildActivity(UserMsgDetailActivity::class.java, intent).setup().get()
        assertEquals("detail title", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("detail text", detail.findViewById<TextView>(R.id.tv_content).text.toString())

        detail.findViewById<View>(R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(detail.isFinishing)

        val list = Robolectric.buildActivity(UserMessageActivity::class.java).setup().get()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter.items.any { it.id == 962 }) break
            Thread.sleep(50)
        }
        assertTrue(list.adapter.items.any { it.id == 962 })
        assertFalse(list.adapter.items.any { it.id == 961 })
    }
}
