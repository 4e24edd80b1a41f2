package org.elvanor.more

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.GravityCompat
import app.events.AudioRoomProvider
import app.identity.DeviceSequenceStore
import app.reader.settings.TipPageSettings
import drawer.DrawerAccess
import com.blankj.utilcode.util.SPUtils
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.view.DotTextView
import org.elvanor.cag.R as CagR
import org.elvanor.arch.api.model.User
import org.elvanor.cag.app.MainActivity
import org.elvanor.cag.app.slide
import org.elvanor.home.await
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserMessageRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import server.UserCalls
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** "My messages", opened from the drawer: the messages the server keeps for the signed-in user, or signed out for the device, are listed; a tap marks one read and opens it, its delete button removes it for good. */
@RunWith(AppTestRunner::class)
class UserMessageListTest {

    /** Other tests read the whole list of this device's messages, the deleted ids and the signed-in user. */
    @After
    fun dropMessages() {
        UserMessageRepository.userMessageDao.delete(listOf(501, 502, 601, 602).map { UserMessage(id = it) })
        UserCalls.list<Map<String, Any>>("user.messages").removeIf { it["id"] in listOf(601, 602) }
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

    /** Signed out, the messages are the device's: those the stand-in keeps for its sequence are listed, and the drawer's entry shows the unread dot. */
    @Test
    fun aSignedOutDevicesMessagesAreListed() {
        val app = startApp()
        UserContext.currentUser = User() // no one signed in
        // the first launch's guide: "start" (the audio permission granted) makes this device's sequence
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        TipPageSettings().firstLaunchApp = true
        Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<View>(CagR.id.fl_start).performClick()
        val device = DeviceSequenceStore.getInstance().sequence
        UserCalls.list<Map<String, Any>>("user.messages").add(mapOf("id" to 602, "to" to device, "title" to "For this device", "message" to "m", "type" to 0))
        // the next start asks for the device's messages
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val toolbar = AudioRoomProvider.toolbar(main)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().first().performClick()
        slide(main)
        val drawer = DrawerAccess.drawerLayout(main)
        assertTrue(await { drawer.findViewById<DotTextView>(ArchR.id.tv_more_message).hasDot })
        drawer.findViewById<View>(ArchR.id.ll_more_message).performClick()
        slide(main)
        val activity = Robolectric.buildActivity(UserMessageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(await { activity.adapter.items.any { it.id == 602 && it.title == "For this device" } })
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
