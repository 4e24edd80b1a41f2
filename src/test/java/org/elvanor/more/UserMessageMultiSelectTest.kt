package org.elvanor.more

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.identity.DeviceSequenceStore
import com.blankj.utilcode.util.SPUtils
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.arch.api.model.UserMessageModel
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

/** "My messages" in multi-select: the ticked messages go together once confirmed, and the server's next reply does not bring them back. */
@RunWith(AppTestRunner::class)
class UserMessageMultiSelectTest {

    /** Other tests read the whole list of this device's messages and of the deleted ids. */
    @After
    fun dropMessages() {
        UserMessageRepository.userMessageDao.delete((951..954).map { UserMessage(id = it) })
        SPUtils.getInstance("MsgDetailDeletes").remove("deletes")
    }

    @Test
    fun tickedMessagesAreDeletedAndStayDeleted() {
        startApp()
        val device = DeviceSequenceStore.getInstance().sequence
        val lang = AppUtils.getApiLang()
        fun message(id: Int, title: String, day: Int) = UserMessage(id, device, title, "text", 0, "2031-01-0$day 10:00:00", lang)
        listOf(message(951, "ms-one", 3), message(952, "ms-two", 2), message(953, "ms-three", 1))
            .forEach { UserMessageRepository.userMessageDao.saveLocalMessage(it) }

        val activity = Robolectric.buildActivity(UserMessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        fun mine() = activity.adapter.items.filter { it.id in 951..954 }.map { it.title!! }.sorted()
        fun shows(expected: List<String>): List<String> {
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (mine() == expected) return expected
                Thread.sleep(50)
            }
            return mine()
        }
        assertEquals(listOf("ms-one", "ms-three", "ms-two"), shows(listOf("ms-one", "ms-three", "ms-two")))

        activity.findViewById<View>(R.id.iv_multi_select).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.adapter.multiSelect)
        assertFalse(activity.findViewById<View>(R.id.iv_delete).isEnabled)
        for (title in listOf("ms-one", "ms-two")) {
            val row = activity.adapter.items.indexOfFirst { it.title == title }
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.main_content).performClick()
        }
        assertTrue(activity.findViewById<View>(R.id.iv_delete).isEnabled)
        activity.findViewById<View>(R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ms-three"), shows(listOf("ms-three")))
        assertFalse(activity.adapter.multiSelect)

        // the server's next reply still carries the deleted messages, and a new one
        UserMessageRepository.saveMessageModel(UserMessageModel(listOf(message(951, "ms-one", 3), message(952, "ms-two", 2), message(954, "ms-new", 4)), device))
        assertEquals(listOf("ms-new", "ms-three"), shows(listOf("ms-new", "ms-three")))
    }
}
