package org.elvanor.more

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.identity.DeviceSequenceStore
import com.blankj.utilcode.util.SPUtils
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserMessageRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** "My messages": the stored messages of this device in the app's language, newest first; a tap marks one read and opens it, its delete button removes it for good. */
@RunWith(AppTestRunner::class)
class UserMessageListTest {

    @Test
    fun messagesAreListedOpenedAsReadAndDeleted() {
        startApp()
        val device = DeviceSequenceStore.getInstance().sequence
        val lang = AppUtils.getApiLang()
        val dao = UserMessageRepository.userMessageDao
        dao.saveLocalMessage(UserMessage(1, device, "older", "m1", 0, "2024-01-01 10:00:00", lang))
        dao.saveLocalMessage(UserMessage(2, device, "newer", "m2", 0, "2024-02-01 10:00:00", lang))
        dao.saveLocalMessage(UserMessage(3, device, "other language", "m3", 0, "2024-03-01 10:00:00", "xx"))

        val activity = Robolectric.buildActivity(UserMessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        // Room computes the list on its own thread
        fun shown(expected: List<String>) {
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (activity.adapter.items.map { "${it.title}:${it.status}" } == expected && list.childCount == expected.size) return
                Thread.sleep(50)
            }
            assertEquals(expected, activity.adapter.items.map { "${it.title}:${it.status}" })
        }
        shown(listOf("newer:0", "older:0"))

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.main_content).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(UserMsgDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("newer", opened.getParcelableExtra<UserMessage>("message")!!.title)
        shown(listOf("newer:1", "older:0"))

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_delete).performClick()
        shown(listOf("newer:1"))
        assertEquals(setOf("1"), SPUtils.getInstance("MsgDetailDeletes").getStringSet("deletes"))
    }

    @Config(qualifiers = "sw600dp")
    @Test
    fun onATabletTheEmptyListsIconSitsHigh() {
        startApp()
        val activity = Robolectric.buildActivity(UserMessageActivity::class.java).setup().get()
        val icon = activity.findViewById<ImageView>(org.elvanor.arch.R.id.nothing_icon)
        assertEquals(0.21f, (icon.layoutParams as ConstraintLayout.LayoutParams).verticalBias)
    }
}
