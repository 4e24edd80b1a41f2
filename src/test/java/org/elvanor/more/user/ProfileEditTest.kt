package org.elvanor.more.user

import android.content.DialogInterface
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.more.R
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import views.getSaveView
import views.getSignatureField

/** The profile screen: save waits for an edit, and only an edited profile asks before it is left; the recovery-address and password rows belong to e-mail accounts; the avatar's camera; ten taps on the title show the insider code. */
@RunWith(AppTestRunner::class)
class ProfileEditTest {

    private fun open(accountType: Int): UserProfileActivity {
        startApp()
        UserContext.saveUser(User(userId = "u-profile-edit@example.org", status = 1, accountType = accountType))
        return Robolectric.buildActivity(UserProfileActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun saveWaitsForAnEditAndOnlyAnEditedProfileAsksBeforeLeaving() {
        val untouched = open(0)
        assertFalse(getSaveView(untouched).isEnabled)
        untouched.onBackPressed()
        assertTrue(untouched.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())

        val edited = open(0)
        getSignatureField(edited).setText("Hello")
        ShadowLooper.idleMainLooper()
        assertTrue(getSaveView(edited).isEnabled)
        edited.onBackPressed()
        assertFalse(edited.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(edited.isFinishing)
    }

    @Test
    fun emailAccountsRowsOpenTheRecoveryAddressAndPasswordScreens() {
        val email = open(0)
        val started = shadowOf(email.application)
        email.findViewById<View>(R.id.tv_recovery_email).performClick()
        assertEquals(RecoveryEmailActivity::class.java.name, started.nextStartedActivity.component!!.className)
        email.findViewById<View>(R.id.tv_modify_pwd).performClick()
        assertEquals(UserModifyPwdActivity::class.java.name, started.nextStartedActivity.component!!.className)

        // a Google account has neither row
        val google = open(2)
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.tv_recovery_email, R.id.tv_modify_pwd).map { google.findViewById<View>(it).visibility })
    }

    @Test
    fun avatarCameraHandsTheCameraAFileOfTheAppsProvider() {
        val profile = open(0)
        val camera = ComponentName("h11.camera", "h11.camera.Camera")
        shadowOf(profile.packageManager).apply { addActivityIfNotPresent(camera); addIntentFilterForActivity(camera, IntentFilter("android.media.action.IMAGE_CAPTURE").apply { addCategory("android.intent.category.DEFAULT") }) }
        profile.findViewById<View>(R.id.iv_avatar).performClick()
        profile.choosePictureWindow!!.contentView.findViewById<View>(R.id.tv_camera).performClick()
        ShadowLooper.idleMainLooper()
        val capture = shadowOf(profile.application).nextStartedActivity
        assertEquals("org.elvanor.cag.fileprovider", capture.getParcelableExtra<Uri>("output")!!.authority)
    }

    @Test
    fun tenTitleTapsShowTheInsiderCodeField() {
        val profile = open(0)
        repeat(10) { UserProfileClickListener(profile, 3).onClick(profile.findViewById(R.id.toolbar)) }
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.til_insider_code).visibility)
    }
}
