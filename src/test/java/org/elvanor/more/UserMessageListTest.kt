package org.elvanor.more

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.GravityCompat
import app.reader.settings.TipPageSettings
import drawer.DrawerAccess
import com.blankj.utilcode.util.SPUtils
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.User
import org.elvanor.cag.app.MainActivity
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserMessageRepository
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import server.UserCalls
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** "My messages", opened from the drawer: the messages the server keeps for the signed-in user are listed; a tap marks one read and opens it, its delete button removes it for good. */
@RunWith(AppTestRunner::class)
class UserMessageListTest {

    /** Other tests read the whole list of this device's messages, the deleted ids and the signed-in user. */
    @After
    fun dropMessages() {
        UserMessageRepository.userMessageDao.delete(listOf(501, 502, 601).map { UserMessage(id = it) })
        UserCalls.list<Map<String, Any>>("user.messages").removeIf { it["id"] == 601 }
        SPUtils.getInstance("MsgDetailDeletes").remove("deletes")
        UserContext.logout()
    }

    @Test
    fun storedMessagesAreListedOpenedAsReadAndDeleted() {
        startApp()
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        UserContext.saveUser(User(userId = "reader@example.org", status = 1, accountType = 0))
        // beside the two of the stand-in's data for this user, one it keeps
        UserCalls.list<Map<String, Any>>("user.messages").add(mapOf("id" to 601, "to" to "reader@example.org", "title" to "Kept", "message" to "m", "type" to 0))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = DrawerAccess.drawerLayout(main)
        drawer.openDrawer(GravityCompat.START, false)
        drawer.findViewById<View>(ArchR.id.ll_more_message).performClick()
        drawer.closeDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(UserMessageActivity::class.java, shadowOf(main.application).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        fun mine() = activity.adapter.items.filter { it.id in listOf(501, 502, 601) }.map { "${it.title}:${it.status}" }.sorted()
        // the answer comes back, then Room computes the list on its own thread
        fun shown(expected: List<String>) {
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (mine() == expected) return
                Thread.sleep(50)
            }
            assertEquals(expected, mine())
        }
        shown(listOf("Kept:0", "Welcome:0", "Your message:0"))
        fun row(title: String) = list.findViewHolderForAdapterPosition(activity.adapter.items.indexOfFirst { it.title == title })!!.itemView

        row("Kept").findViewById<View>(R.id.main_content).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(UserMsgDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("Kept", opened.getParcelableExtra<UserMessage>("message")!!.title)
        shown(listOf("Kept:1", "Welcome:0", "Your message:0"))

        row("Welcome").findViewById<View>(R.id.tv_delete).performClick()
        shown(listOf("Kept:1", "Your message:0"))
        assertEquals(setOf("501"), SPUtils.getInstance("MsgDetailDeletes").getStringSet("deletes"))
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
