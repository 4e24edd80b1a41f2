package org.elvanor.more

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import app.identity.DeviceSequenceStore
import app.reader.settings.TipPageSettings
import com.blankj.utilcode.util.SPUtils
import drawer.DrawerAccess
import org.elvanor.AppTestRunner
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.User
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.cag.app.MainActivity
import org.elvanor.cag.app.slide
import org.elvanor.home.await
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

/** "My messages" in multi-select: the ticked messages go together once confirmed, and no later start brings them back. */
@RunWith(AppTestRunner::class)
class UserMessageMultiSelectTest {

    /** Other tests read the whole list of this device's messages and of the deleted ids. */
    @After
    fun dropMessages() {
        UserMessageRepository.userMessageDao.delete((951..957).map { UserMessage(id = it) })
        UserCalls.list<Map<String, Any>>("user.messages").removeIf { it["id"] in 951..957 }
        SPUtils.getInstance("MsgDetailDeletes").remove("deletes")
    }

    @Test
    fun tickedMessagesAreDeletedTogether() {
        startApp()
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        UserContext.currentUser = User() // no one signed in: the messages of this device
        DeviceSequenceStore.saveSequence("0a1b2c3d4e5f60718293a4b5c6d7e8f9") // of the form the app makes: 32 hex digits
        val device = DeviceSequenceStore.getInstance().sequence
        val kept = UserCalls.list<Map<String, Any>>("user.messages")
        fun keep(id: Int, title: String) = kept.add(mapOf("id" to id, "to" to device, "title" to title, "message" to "text", "type" to 0))
        keep(951, "ms-one"); keep(952, "ms-two"); keep(953, "ms-three")
        // the main screen asks the server for this device's messages as it starts
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val activity = Robolectric.buildActivity(UserMessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        fun mine() = activity.adapter.items.filter { it.id in 951..953 }.map { it.title!! }.sorted()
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
    }

    /** Signed out: a message deleted with multi-select stays gone at each later start, a read one stays read, and one kept after the first start comes. */
    @Test
    fun aDeletedMessageStaysGoneAtLaterStarts() {
        val app = startApp()
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        UserContext.currentUser = User() // no one signed in: the messages of this device
        DeviceSequenceStore.saveSequence("1f2e3d4c5b6a79880796a5b4c3d2e1f0")
        val kept = UserCalls.list<Map<String, Any>>("user.messages")
        fun keep(id: Int, title: String) = kept.add(mapOf("id" to id, "to" to DeviceSequenceStore.getInstance().sequence, "title" to title, "message" to "text", "type" to 0))
        keep(954, "deleted"); keep(955, "read")
        // a start: the main screen asks for the device's messages, and the drawer's messages entry lists them
        fun start(expected: List<String>): UserMessageActivity {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val toolbar = AudioRoomProvider.toolbar(main)
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().first().performClick()
            slide(main)
            DrawerAccess.drawerLayout(main).findViewById<View>(ArchR.id.ll_more_message).performClick()
            slide(main)
            val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == UserMessageActivity::class.java.name }
            val activity = Robolectric.buildActivity(UserMessageActivity::class.java, opened).setup().get()
            fun mine() = activity.adapter.items.filter { it.id in 954..957 }.map { "${it.title}:${it.status}" }.sorted()
            await { mine() == expected }
            assertEquals(expected, mine())
            return activity
        }
        val activity = start(listOf("deleted:0", "read:0"))
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        fun row(title: String) = list.findViewHolderForAdapterPosition(activity.adapter.items.indexOfFirst { it.title == title })!!.itemView
        activity.findViewById<View>(R.id.iv_multi_select).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row("deleted").findViewById<View>(R.id.main_content).performClick()
        activity.findViewById<View>(R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { activity.adapter.items.none { it.id == 954 } }
        row("read").findViewById<View>(R.id.main_content).performClick()

        keep(956, "later")
        start(listOf("later:0", "read:1"))
        keep(957, "last") // the answer that carries it would bring back a deleted message sent again
        start(listOf("last:0", "later:0", "read:1"))
    }
}
