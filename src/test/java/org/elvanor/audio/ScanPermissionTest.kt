package org.elvanor.audio

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.d0_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The audio settings' scan: refused storage access offers the app's settings page, whose return the screen handles. */
@RunWith(AppTestRunner::class)
class ScanPermissionTest {

    @Test
    fun refusedScanOffersTheSettingsPage() {
        Utils.init(RuntimeEnvironment.getApplication())
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        val screen = Robolectric.buildActivity(AudioSettingActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.tv_audio_scan).performClick()
        // utilcode asks through its own transparent screen; the user refuses there.
        val ask = shadowOf(screen).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val asker = Robolectric.buildActivity(Class.forName(ask.component!!.className) as Class<Activity>, ask).setup().get()
        asker.onRequestPermissionsResult(1, arrayOf(d0_2.r()), intArrayOf(PackageManager.PERMISSION_DENIED))

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        // Request code 100 is the one the screen's onActivityResult answers.
        val settings = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.requestCode == 100 }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
    }
}
