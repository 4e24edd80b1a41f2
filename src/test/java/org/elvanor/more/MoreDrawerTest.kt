package org.elvanor.more

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import app.reader.settings.TipPageSettings
import drawer.DrawerAccess
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.app.LanguageActivity
import org.elvanor.arch.api.model.User
import org.elvanor.cag.app.MainActivity
import org.elvanor.more.db.UserContext
import org.elvanor.more.user.MainLoginActivity
import org.elvanor.more.util.AppScoreManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main screen's "more" drawer: each entry opens its screen once the drawer has closed; "share" offers the app's link; the rating prompt. */
@RunWith(AppTestRunner::class)
class MoreDrawerTest {

    @Test
    fun entriesOpenTheirScreensAndShareOffersTheAppLink() {
        startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = DrawerAccess.drawerLayout(main)
        val started = shadowOf(RuntimeEnvironment.getApplication())
        fun tap(id: Int): Intent? {
            drawer.openDrawer(GravityCompat.START, false)
            drawer.findViewById<View>(id).performClick()
            // Robolectric runs no slide animation: the drawer is closed at once, which runs the entry's action
            drawer.closeDrawer(GravityCompat.START, false)
            shadowOf(Looper.getMainLooper()).idle()
            return started.nextStartedActivity
        }
        val screens = listOf(
            ArchR.id.btn_login to MainLoginActivity::class.java, ArchR.id.ll_more_message to UserMessageActivity::class.java,
            ArchR.id.ll_more_contact_us to ContactUsActivity::class.java, ArchR.id.tv_more_settings to SettingsActivity::class.java,
            ArchR.id.tv_more_feedback to FeedbackActivity::class.java, ArchR.id.tv_more_about_us to AboutUsActivity::class.java,
            ArchR.id.tv_more_about_app to AboutAppActivity::class.java, ArchR.id.tv_using_help to UseHelpActivity::class.java,
            ArchR.id.tv_more_language to LanguageActivity::class.java,
        )
        for ((id, screen) in screens) assertEquals(screen.name, tap(id)!!.component!!.className)

        tap(ArchR.id.tv_more_share_app)
        val dialog = main.moreHelper.shareDialog!!
        assertTrue(dialog.isShowing)
        assertEquals(Intent.ACTION_SEND, dialog.shareIntent.action)
        assertTrue(dialog.shareIntent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/app.php"))
    }

    /** A signed-in user's drawer shows their name instead of the log-in button; the avatar (and its edit mark) opens the profile. */
    @Test
    fun signedInDrawerShowsTheNameAndTheAvatarOpensTheProfile() {
        startApp()
        UserContext.saveUser(User(userId = "u-drawer@example.org", status = 1, accountType = 0, firstName = "Ann", lastName = "Lee"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = DrawerAccess.drawerLayout(main)
        assertEquals(1, drawer.findViewById<ViewSwitcher>(ArchR.id.vs_login).displayedChild)
        assertEquals("Ann Lee", drawer.findViewById<TextView>(ArchR.id.tv_name).text.toString())
        for (avatar in listOf(ArchR.id.iv_avatar, ArchR.id.iv_avatar_edit)) {
            drawer.openDrawer(GravityCompat.START, false)
            drawer.findViewById<View>(avatar).performClick()
            drawer.closeDrawer(GravityCompat.START, false)
            shadowOf(Looper.getMainLooper()).idle()
            val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(org.elvanor.more.user.UserProfileActivity::class.java.name, opened.component!!.className)
        }
    }

    /** On the 15th day of use the rating prompt shows; "feedback" opens the feedback screen, and the prompt shows no more. */
    @Test
    fun ratingPromptsFeedbackLeadsToTheFeedbackScreen() {
        startApp()
        TipPageSettings().firstLaunchApp = false
        AppScoreManager().apply { scored = false; openDays = 14; lastOpenTime = 0 }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertSame(prompt, ShadowDialog.getLatestDialog())
    }
}
