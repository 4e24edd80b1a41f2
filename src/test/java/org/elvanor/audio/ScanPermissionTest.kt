package org.elvanor.audio

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.d0_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.awaitToastText
import org.elvanor.startApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The audio settings' scan and cache download: a granted scan ends with "scan complete"; refused storage access offers the app's settings page, or turns the cache download off. */
@RunWith(AppTestRunner::class)
class ScanPermissionTest {

    /** utilcode asks through its own transparent screen; the user refuses there. */
    private fun refuseStorageAccess(screen: Activity) {
        val ask = shadowOf(screen).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val asker = Robolectric.buildActivity(Class.forName(ask.component!!.className) as Class<Activity>, ask).setup().get()
        asker.onRequestPermissionsResult(1, arrayOf(d0_2.r()), intArrayOf(PackageManager.PERMISSION_DENIED))
    }

    @Test
    fun grantedScanClosesItsDialogWhenDone() {
        startApp()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(d0_2.r())
        val screen = Robolectric.buildActivity(AudioSettingActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.tv_audio_scan).performClick()
        assertTrue(screen.progressDialog!!.isShowing)

        // The folders are scanned on an IO thread; the screen closes the dialog half a second after it is told.
        var waits = 0
        while (ShadowToast.getLatestToast() == null && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals(screen.getString(org.elvanor.arch.R.string.audio_scan_complete), awaitToastText())
        assertFalse(screen.progressDialog!!.isShowing)
    }

    @Test
    fun refusedScanOffersTheSettingsPage() {
        startApp()
        val screen = Robolectric.buildActivity(AudioSettingActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.tv_audio_scan).performClick()
        refuseStorageAccess(screen)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        // Request code 100 is the one the screen's onActivityResult answers.
        val settings = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.requestCode == 100 }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
    }

    @Test
    fun cacheDownloadSwitchAsksForStorageAccess() {
        startApp()
        SPUtils.getInstance("").put("isCacheDownload", false)
        val screen = Robolectric.buildActivity(AudioSettingActivity::class.java).setup().get()
        val cacheSwitch = screen.findViewById<CompoundButton>(R.id.switch_cache_download)
        cacheSwitch.performClick()
        refuseStorageAccess(screen)

        // Refused: cancelling the offer of the settings page turns the switch back off.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(cacheSwitch.isChecked)
        assertFalse(SPUtils.getInstance("").getBoolean("isCacheDownload"))

        // Granted: the cache download is stored on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(d0_2.r())
        cacheSwitch.performClick()
        assertTrue(SPUtils.getInstance("").getBoolean("isCacheDownload"))
    }
}
