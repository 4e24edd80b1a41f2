package org.elvanor.more.user

import android.app.Activity
import android.content.DialogInterface
import android.content.ComponentName
import android.content.Intent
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
import views.getAvatarImage
import views.getSaveView
import com.bumptech.glide.request.Request
import java.io.File
import androidx.core.content.FileProvider
import org.elvanor.awaitToastText
import org.junit.Assert.assertArrayEquals
import server.StandInServer
import server.UserCalls
import views.getSignatureField

/** The profile screen: save waits for an edit (a refused save keeps it), and only an edited profile asks before it is left; the recovery-address and password rows belong to e-mail accounts; a new picture alone, from the avatar's camera and cropped, saved, kept by the server and shown, and one chosen from the album cropped; ten taps on the title show the insider code. */
@RunWith(AppTestRunner::class)
class ProfileEditTest {

    private fun open(accountType: Int): UserProfileActivity {
        startApp()
        UserContext.saveUser(User(userId = "u-profile-edit@example.org", status = 1, accountType = accountType))
        return Robolectric.buildActivity(UserProfileActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun saveWaitsForAnEditARefusalKeepsItAndOnlyAnEditedProfileAsksBeforeLeaving() {
        val untouched = open(0)
        assertFalse(getSaveView(untouched).isEnabled)
        untouched.onBackPressed()
        assertTrue(untouched.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())

        val edited = open(0)
        getSignatureField(edited).setText("Hello")
        ShadowLooper.idleMainLooper()
        assertTrue(getSaveView(edited).isEnabled)
        // the server refuses the sealed profile: the screen says so and keeps the edit
        val refused = UserCalls.list<String>("user.refused").apply { clear() }
        getSaveView(edited).performClick()
        assertEquals(edited.getString(org.elvanor.arch.R.string.app_error_occurred), awaitToastText())
        assertTrue("v2/all.userUpdate" in refused)
        assertEquals("Hello", getSignatureField(edited).text.toString())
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
    fun tenTitleTapsShowTheInsiderCodeField() {
        val profile = open(0)
        repeat(10) { UserProfileClickListener(profile, 3).onClick(profile.findViewById(R.id.toolbar)) }
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.til_insider_code).visibility)
    }

    /** A new picture alone, taken with the camera from the avatar's chooser and cropped, enables saving: saved, the server keeps it, and the profile opened again loads it from the server's address. */
    @Test
    fun aNewAvatarIsKeptAndShown() {
        val profile = open(0)
        val picture = File(StandInServer.data, "picture.png").readBytes()
        val apps = shadowOf(profile.packageManager)
        val camera = ComponentName("h11.camera", "h11.camera.Camera")
        apps.addActivityIfNotPresent(camera)
        apps.addIntentFilterForActivity(camera, IntentFilter("android.media.action.IMAGE_CAPTURE").apply { addCategory("android.intent.category.DEFAULT") })
        addCropApp(profile)
        profile.findViewById<View>(R.id.iv_avatar).performClick()
        profile.choosePictureWindow!!.contentView.findViewById<View>(R.id.tv_camera).performClick()
        // the camera, handed a file of the app's provider, writes its photo there, then the crop app its square
        val screen = shadowOf(profile)
        val capture = screen.nextStartedActivityForResult.intent
        assertEquals("org.elvanor.cag.fileprovider", capture.getParcelableExtra<Uri>("output")!!.authority)
        profile.associatedCropper.d.writeBytes(picture)
        screen.receiveResult(capture, Activity.RESULT_OK, null)
        profile.associatedCropper.e.writeBytes(picture)
        screen.receiveResult(screen.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertTrue(getSaveView(profile).isEnabled)
        getSaveView(profile).performClick()
        assertEquals(profile.getString(org.elvanor.arch.R.string.user_modify_pwd_success), awaitToastText())
        assertTrue(profile.isFinishing)
        val url = UserContext.currentUser.avatar
        assertTrue(url, url.startsWith("https://api.example" + UserCalls.AVATARS))
        assertEquals(url, UserContext.userDao.getCurrentUser()!!.avatar)
        assertArrayEquals(picture, UserCalls.list<ByteArray>("user.avatars")[url.substringAfterLast('/').toInt() - 1])

        // opened again, the profile asks the image loader for the avatar at the server's address (the loader itself can't
        // run in these tests: androidx.tracing, which its registry needs, is not on the class path)
        val avatar = getAvatarImage(Robolectric.buildActivity(UserProfileActivity::class.java).setup().get())
        val request = avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request
        assertEquals(url, request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request))
        forgetProviderFolders()
    }

    /** A picture chosen from the avatar's album is copied to the cropper's photo file and cropped, which enables saving. */
    @Test
    fun aPictureFromTheAlbumIsCropped() {
        val profile = open(0)
        addCropApp(profile)
        profile.findViewById<View>(R.id.iv_avatar).performClick()
        profile.choosePictureWindow!!.contentView.findViewById<View>(R.id.tv_photo).performClick()
        val screen = shadowOf(profile)
        val chosen = File(StandInServer.data, "picture.png")
        screen.receiveResult(screen.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(chosen)))
        // the copy runs on its own thread, then the crop app is asked
        var crop: Intent? = null
        for (i in 1..100) { ShadowLooper.idleMainLooper(); crop = screen.nextStartedActivityForResult?.intent; if (crop != null) break; Thread.sleep(50) }
        assertEquals("com.android.camera.action.CROP", crop!!.action)
        assertArrayEquals(chosen.readBytes(), profile.associatedCropper.d.readBytes())
        profile.associatedCropper.e.writeBytes(chosen.readBytes())
        screen.receiveResult(crop, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertTrue(getSaveView(profile).isEnabled)
        forgetProviderFolders()
    }

    /** A crop app registered with the package manager, as a device has one. */
    private fun addCropApp(profile: UserProfileActivity) {
        val apps = shadowOf(profile.packageManager)
        val cropper = ComponentName("h11.camera", "h11.camera.Crop")
        apps.addActivityIfNotPresent(cropper)
        apps.addIntentFilterForActivity(cropper, IntentFilter("com.android.camera.action.CROP").apply { addCategory("android.intent.category.DEFAULT"); addDataType("image/*") })
    }

    /** The cropper's file provider keeps this test's folders for the process: later tests have their own. */
    private fun forgetProviderFolders() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}
