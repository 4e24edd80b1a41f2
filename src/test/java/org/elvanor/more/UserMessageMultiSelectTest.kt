package org.elvanor.more

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.identity.DeviceSequenceStore
import app.reader.settings.TipPageSettings
import com.blankj.utilcode.util.SPUtils
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.cag.app.MainActivity
import org.elvanor.more.db.UserContext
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
import server.UserCalls

/** "My messages" in multi-select: the ticked messages go together once confirmed, and the server's next reply does not bring them back. */
@RunWith(AppTestRunner::class)
class UserMessageMultiSelectTest {

    /** Other tests read the whole list of this device's messages and of the deleted ids. */
    @After
    fun dropMessages() {
        UserMessageRepository.userMessageDao.delete((951..954).map { UserMessage(id = it) })
        UserCalls.list<Map<String, Any>>("user.messages").removeIf { it["id"] in 951..954 }
        SPUtils.getInstance("MsgDetailDeletes").remove("deletes")
    }

    @Test
    fun tickedMessagesAreDeletedAndStayDeleted() {
        startApp()
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        UserContext.currentUser = org.elvanor.arch.api.model.User() // no one signed in: the messages of this device
        DeviceSequenceStore.saveSequence("0a1b2c3d4e5f60718293a4b5c6d7e8f9") // of the form the app makes: 32 hex digits
        val device = DeviceSequenceStore.getInstance().sequence
        val kept = UserCalls.list<Map<String, Any>>("user.messages")
        fun keep(id: Int, title: String) = kept.add(mapOf("id" to id, "to" to device, "title" to title, "message" to "text", "type" to 0))
        keep(951, "ms-one"); keep(952, "ms-two"); keep(953, "ms-three")
        // the main screen asks the server for this device's messages as it starts
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val activity = Robolectric.buildActivity(UserMessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        fun mine() = activity.adapter.items.filter { it.id in 951..954 }.map { it.title!! }.sorted()
        fun shows(expected: List<String>): List<String> {
            for (i in 0 until 200) {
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

        // the server's next reply (the main screen started again) still carries the deleted messages, and a new one
        keep(954, "ms-new")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(listOf("ms-new", "ms-three"), shows(listOf("ms-new", "ms-three")))
    }
}
