/*
 * Lets the user choose between two storage entries from storageInfos: index 0 belongs to the
 * external views and index 1 to the SD card views. A click on either radio button or its info row
 * selects that entry, saves its path, and calls StoragePathHelper.selectMusicStorage. If the
 * chosen path lies outside the primary external storage directory, the click may also show a
 * one-time notice. The views and storageInfos are plain fields that must be filled before clicks
 * arrive. A list with fewer than two entries fails when index 1 is used.
 */
package org.elvanor.audio.popup

import android.os.Environment
import com.blankj.utilcode.util.Utils
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import app.config.AppPrefs
import org.elvanor.arch.api.entity.StorageInfo
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.StoragePathHelper
import java.util.Locale
import org.elvanor.arch.R as ArchR

class StorageSelector : View.OnClickListener {
    var externalInfoText: TextView? = null
    var externalLayout: RelativeLayout? = null
    var externalProgress: ProgressBar? = null
    var externalRadio: RadioButton? = null
    var noticeDialog: AlertDialog? = null
    var sdCardInfoText: TextView? = null
    var sdCardLayout: RelativeLayout? = null
    var sdCardProgress: ProgressBar? = null
    var sdCardRadio: RadioButton? = null
    var selectedPath: String? = null
    var storageInfos: ArrayList<StorageInfo>? = null

    /**
     * Both figures are formatted with two decimals under Locale.US, so the separator is always a
     * dot: 12.345 becomes "12.35".
     */
    fun formatCapacityInfo(type: Int): String? {
        val app = Utils.getApp()
        val info = ArchR.string.audio_storage_capacity_info
        val info2 = Locale.US
        val list = this.storageInfos
        val capacityInfo = list?.get(type)?.freeCapacity
        val freeCapacity = String.format(info2, "%.2f", capacityInfo)
        val currentStorageInfo = list?.get(type)?.allCapacity
        val totalCapacity = String.format(info2, "%.2f", currentStorageInfo)
        val capacityInfo2 = app.getString(info, freeCapacity, totalCapacity)
        return capacityInfo2
    }

    /**
     * Gives freeCapacity as a whole-number percentage of allCapacity, truncated: 12.5 free of 50
     * gives 25. A null or empty list returns 0.
     */
    fun usagePercent(type: Int): Int {
        val storageInfos1 = this.storageInfos
        val i = 0
        if (storageInfos1 != null && !storageInfos1.isEmpty()) {
            val currentCapacity = storageInfos1[type]
            val usedCapacity = currentCapacity.freeCapacity
            val useCapacity = usedCapacity * 100
            val totalCapacity = storageInfos1[type]
            val allCapacity = totalCapacity.allCapacity
            // The division is done in floating point, so an allCapacity of 0 yields infinity or
            // NaN, which toInt turns into Int.MAX_VALUE or 0.
            val percent = (useCapacity / allCapacity).toInt()
            return percent
        }
        return i
    }

    /**
     * Checks exactly one radio button: type 0 checks external, and type 1 checks the SD card. The
     * chosen path is kept in selectedPath for onClick and also persisted through AppPrefs. A null
     * or empty list leaves everything unchanged.
     */
    fun selectStorage(type: Int) {
        val storageInfos1 = this.storageInfos
        if (storageInfos1 != null) {
            if (!storageInfos1.isEmpty()) {
                val externalRadio1 = this.externalRadio
                if (externalRadio1 != null) {
                    externalRadio1.setChecked(type == 0)
                }
                val sdCardRadio1 = this.sdCardRadio
                if (sdCardRadio1 != null) {
                    sdCardRadio1.setChecked(type == 1)
                }
                val path = storageInfos1[type].path
                this.selectedPath = path
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                AppPrefs.setStoragePath(storageInfos1[type].path)
            }
        }
    }

    override fun onClick(v: View?) {
        val vId = v?.id
        // A radio button and the layout around it select the same entry, so a tap anywhere on the
        // row works.
        if (vId != null && vId == R.id.rb_external || vId != null && vId == R.id.rl_external_info) {
            this.selectStorage(0)
        } else if (vId != null && vId == R.id.rb_sdCard || vId != null && vId == R.id.rl_sdCard_info) {
            this.selectStorage(1)
        }
        // This call runs on every click, even one whose view matched neither entry.
        StoragePathHelper.selectMusicStorage()
        // The notice is considered only once a path has been selected and when the storage_notice
        // preference is still true, its default.
        if (this.selectedPath != null && this.selectedPath!!.length != 0) {
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            val preferences = SPUtils.getInstance("")
            if (preferences.getBoolean("storage_notice", true)) {
                val storagePath = this.selectedPath
                val externalStorageDir = Environment.getExternalStorageDirectory()
                val absolutePath = externalStorageDir.absolutePath
                // Uses a case-sensitive substring test, so any path containing the primary
                // external storage path counts as external and gets no notice.
                val isExternal = storagePath!!.contains(absolutePath, false)
                if (!isExternal) {
                    val currentActivity = ActivityUtils.getTopActivity()
                    val builder = AlertDialogBuilder(currentActivity, 0)
                    val text = ArchR.string.audio_storage_notice_kitkat
                    builder.setMessageRes(text)
                    val ensureText = ArchR.string.app_ensure
                    val dontRemind = StorageNoticeClickListener(this, 0)
                    builder.setPositiveButtonRes(ensureText, dontRemind)
                    val dontRemindText = ArchR.string.check_update_not_show
                    val removeListener = StorageNoticeClickListener(this, 1)
                    builder.setNegativeButtonRes(dontRemindText, removeListener)
                    val dialog = builder.create()
                    // Kept in a field so StorageNoticeClickListener can dismiss it through its
                    // owner.
                    this.noticeDialog = dialog
                    dialog.show()
                    val positiveDialog = this.noticeDialog!!
                    // Buttons exist only after show(), so the sizes are set afterwards. Button -1
                    // is the positive button, and -2 is the negative button. Unit 1 means
                    // density-independent pixels.
                    positiveDialog.getButton(-1).setTextSize(1, Utils.getApp().resources.getInteger(R.integer.storage_dialog_button_size).toFloat())
                    val neutralDialog = this.noticeDialog!!
                    neutralDialog.getButton(-2).setTextSize(1, Utils.getApp().resources.getInteger(R.integer.storage_dialog_button_size).toFloat())
                }
            }
        }
    }
}
