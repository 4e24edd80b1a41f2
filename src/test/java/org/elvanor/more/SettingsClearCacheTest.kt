package org.elvanor.more

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.awaitToastText
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings screen's "clear cache": confirmed, it deletes the cached files, the downloaded update among them. */
@RunWith(AppTestRunner::class)
class SettingsClearCacheTest {

    @Test
    fun clearingTheCacheDeletesTheDownloadedUpdate() {
        val app = startApp()
        val apkDir = app.getExternalFilesDir("apk")!!
        File(apkDir, "update.apk").writeText("apk")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tv_clear_cache).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the files go in the background, then its toast says so
        assertEquals(app.getString(R.string.settings_cache_data_cleared), awaitToastText())
        assertFalse(apkDir.exists())
    }
}
