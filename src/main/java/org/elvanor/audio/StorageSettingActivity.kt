/*
 * Lets the user choose between up to two storage locations, showing free and total space, and
 * saves the choice as AppPrefs.storagePath. initViews loads the StorageInfo list that onStart
 * reads to fill texts and progress bars and to check the saved entry. A click selects index 0 or
 * 1, calls StoragePathHelper.selectMusicStorage and may show a notice dialog; whether that dialog
 * is up and the chosen path survive recreation through saved instance state.
 */
package org.elvanor.audio

import android.content.DialogInterface
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SPUtils
import com.facebook.appevents.cloudbridge.d_2
import app.config.AppPrefs
import dialog.DialogDismissListener
import java.util.Locale
import org.elvanor.arch.R.string
import org.elvanor.arch.api.entity.StorageInfo
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.audio.SongHelper.StoragePathHelper

class StorageSettingActivity : BaseActivity(), View.OnClickListener {

    var selectedPath: String? = null

    var storageInfos: ArrayList<StorageInfo>? = null

    var storageDialog: AlertDialog? = null

    /**
     * Set when the notice is shown and saved across recreation so onResume can show it again.
     */
    var dialogIsShow = false

    /**
     * JvmName renames this property's getter so it does not clash on the JVM with the overridden
     * getLayoutId() function.
     */
    @get:JvmName("layoutIdRes") val layoutId: Int
        get() = R.layout.activity_audio_storage_setting

    override fun getLayoutId() = layoutId

    override fun initViews() {
        storageInfos = StoragePathHelper.getStorageInfos(true)
    }

    override fun initData() {
        d_2.E(this).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_external_info).setOnClickListener(this)
        d_2.F(this).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_sdCard_info).setOnClickListener(this)
    }

    /**
     * Formats free and total capacity with two decimals; Locale.US keeps a dot as decimal
     * separator on every device.
     */
    fun getCapacityText(index: Int): String {
        return getString(
            string.audio_storage_capacity_info,
            String.format(Locale.US, "%.2f", storageInfos?.get(index)?.freeCapacity),
            String.format(Locale.US, "%.2f", storageInfos?.get(index)?.allCapacity)
        )
    }

    /**
     * Computes the free share as a truncated percentage: free 12.5 of 50 gives 25, and onStart
     * shows 100 - 25 = 75 as used. Returns 0 for a missing or empty list; otherwise index must
     * exist.
     */
    fun getUsedPercent(index: Int): Int {
        return if (storageInfos == null || storageInfos!!.isEmpty()) {
            0
        } else {

            (100 * storageInfos!![index].freeCapacity / storageInfos!![index].allCapacity).toInt()
        }
    }

    /**
     * Checks only the control for index and stores that path both as selectedPath and in AppPrefs;
     * index must lie within storageInfos.
     */
    fun selectStorage(index: Int) {
        if (storageInfos == null || storageInfos!!.isEmpty()) return
        d_2.E(this).isChecked = index == 0
        d_2.F(this).isChecked = index == 1
        selectedPath = storageInfos!![index].path
        if (AppPrefs.instance == null) {
            AppPrefs.instance = AppPrefs()
        }
        (AppPrefs.instance as AppPrefs).storagePath = storageInfos!![index].path
    }

    fun showStorageNotice() {
        val path = selectedPath
        if (path.isNullOrEmpty()) return
        if (AppPrefs.instance == null) {
            AppPrefs.instance = AppPrefs()
        }
        AppPrefs.instance as AppPrefs
        val shouldNotice = SPUtils.getInstance("").getBoolean("storage_notice", true)
        // The notice appears only while the preference is unset or true and the path lies outside
        // the primary external storage directory, such as a second card.
        val isExternal = path.startsWith(Environment.getExternalStorageDirectory().absolutePath)
        if (!shouldNotice || isExternal) return

        val builder = AlertDialogBuilder(this, 0)
        builder.setMessage(string.audio_storage_notice_kitkat)
        builder.setPositiveButton(string.app_ensure, StorageSettingDialogClickListener(this, 0))
        builder.setNeutralButton(string.check_update_not_show, StorageSettingDialogClickListener(this, 1))
        builder.setOnDismissListener(DialogDismissListener(this, 1))
        val dialog = builder.create()
        storageDialog = dialog
        dialog.show()
        // Buttons are resized after show() because AlertDialog creates them only when shown;
        // before that getButton returns null.
        storageDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, resources.getInteger(R.integer.storage_dialog_button_size).toFloat())
        storageDialog!!.getButton(DialogInterface.BUTTON_NEUTRAL).setTextSize(TypedValue.COMPLEX_UNIT_DIP, resources.getInteger(R.integer.storage_dialog_button_size).toFloat())
        dialogIsShow = true
    }

    /**
     * Every click reaching here, matched or not, runs selectMusicStorage and the notice check.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rb_external -> selectStorage(0)
            R.id.rl_external_info -> selectStorage(0)
            R.id.rb_sdCard -> selectStorage(1)
            R.id.rl_sdCard_info -> selectStorage(1)
        }
        StoragePathHelper.selectMusicStorage()
        showStorageNotice()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dialogIsShow = savedInstanceState.getBoolean("dialogIsShow")
            selectedPath = savedInstanceState.getString("path")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("dialogIsShow", dialogIsShow)
        outState.putString("path", selectedPath)
    }

    /**
     * With one entry only the first location is filled and checked; with two or more, an empty
     * saved path or one equal to the first checks the first, one equal to the second checks the
     * second, and any other path leaves the controls unchanged. A null or empty list changes
     * nothing.
     */
    override fun onStart() {
        super.onStart()
        if (AppPrefs.instance == null) {
            AppPrefs.instance = AppPrefs()
        }
        val path = (AppPrefs.instance as AppPrefs).storagePath
        if ((storageInfos?.size ?: 0) == 1) {
            d_2.E(this).isChecked = true
            findViewById<TextView>(R.id.tv_external_space).text = getCapacityText(0)
            findViewById<ProgressBar>(R.id.pb_external_space).progress = 100 - getUsedPercent(0)
            d0_2.E(findViewById<RelativeLayout>(R.id.rl_sdCard_info), true)
        } else if ((storageInfos?.size ?: 0) > 1) {
            findViewById<TextView>(R.id.tv_external_space).text = getCapacityText(0)
            findViewById<TextView>(R.id.tv_sdCard_space).text = getCapacityText(1)
            findViewById<ProgressBar>(R.id.pb_external_space).progress = 100 - getUsedPercent(0)
            findViewById<ProgressBar>(R.id.pb_sdCard_space).progress = 100 - getUsedPercent(1)
            // Check default external storage
            if (path.isEmpty() || path == storageInfos!![0].path) {
                d_2.E(this).isChecked = true
                d_2.F(this).isChecked = false
            } else if (path == storageInfos!![1].path) {
                d_2.E(this).isChecked = false
                d_2.F(this).isChecked = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // After recreation the flag is restored but the old dialog is gone, so the notice is built
        // again.
        if (dialogIsShow && storageDialog?.isShowing != true) showStorageNotice()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog window from outliving the activity.
        storageDialog?.dismiss()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
