package org.elvanor.audio

import android.content.Intent
import android.view.View
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.arch.api.entity.StorageInfo
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The audio settings' storage place: choosing the SD card shows its notice, which the screen shows again once turned. */
@RunWith(AppTestRunner::class)
class StorageSettingTest {

    @Test
    fun sdCardNoticeIsShownAgainAfterTheScreenTurns() {
        startApp()
        // As the audio settings' storage row opens it (AudioSettingClickListener).
        val controller = Robolectric.buildActivity(StorageSettingActivity::class.java, Intent()).setup()
        val screen = controller.get()
        // A device with an SD card: a second storage besides the device's own.
        screen.storageInfos = arrayListOf(screen.storageInfos!![0], StorageInfo().apply { path = "/mnt/ss-card/music" })
        screen.findViewById<View>(R.id.rl_sdCard_info).performClick()
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice.isShowing)

        controller.recreate()

        assertNotSame(notice, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
