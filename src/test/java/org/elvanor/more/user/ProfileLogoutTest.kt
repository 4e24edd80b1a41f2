package org.elvanor.more.user

import android.content.DialogInterface
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AlertDialog
import org.elvanor.arch.api.model.User
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.R
import org.elvanor.more.db.UserContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The profile screen's "log out": it asks first; confirming signs the user out (unsynced data left behind if they choose) and closes the profile. The avatar opens the photo chooser. */
@RunWith(AppTestRunner::class)
class ProfileLogoutTest {

    @Test
    fun confirmedLogoutSignsOutAndClosesTheProfile() {
        startApp()
        UserContext.saveUser(User(userId = "u-profile@example.org", status = 1, accountType = 0))
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.tv_logout).performClick()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        assertTrue(AppUtils.isLoggedIn())
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // unsynced data (other tests' songs or plans) makes it ask once more; leaving the data behind still logs out
        (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it !== prompt }?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(AppUtils.isLoggedIn())
        assertTrue(profile.isFinishing)
    }

    @Test
    fun avatarOpensThePhotoChooserFadingAndGrowingIn() {
        startApp()
        UserContext.saveUser(User(userId = "u-photo@example.org", status = 1, accountType = 0))
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.iv_avatar).performClick()
        ShadowLooper.idleMainLooper()
        val chooser = profile.choosePictureWindow!!
        assertTrue(chooser.isShowing)
        val steps = (chooser.showAnimation as AnimationSet).animations.map { it.javaClass }
        assertEquals(listOf(AlphaAnimation::class.java, ScaleAnimation::class.java), steps)
    }
}
