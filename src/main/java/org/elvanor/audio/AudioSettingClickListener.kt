/*
 * Routes taps on the audio settings screen to one of five outcomes, chosen by the action code
 * given at construction: a sound or download quality dialog, the timing screen, a storage-location
 * picker, or a permission request. Each branch also calls AppUtils.reportSettingClick with its own
 * number, from 1 to 5. The storage branch does the most work when
 * AppUtils.isSupportExternalStorage() is true. It fills a StorageSelector with storage infos and
 * with views from an inflated layout, and makes the selector the click listener for its radios and
 * rows. It then presets the checked state from the saved path and shows the dialog; otherwise it
 * opens StorageSettingActivity.
 */
package org.elvanor.audio

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ActivityUtils
import app.scan.ScanDispatcher
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import app.config.AppPrefs
import org.elvanor.audio.popup.StorageSelector

/**
 * One instance serves one setting row. Any action that is not one of the companion codes falls
 * into the else branch, which requests a permission and reports 5.
 */
class AudioSettingClickListener(
    val activity: AudioSettingActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            ACTION_SOUND_QUALITY -> {
                activity.showQualityDialog(R.layout.dialog_sound_quality)
                AppUtils.reportSettingClick(1)
            }
            ACTION_DOWNLOAD_QUALITY -> {
                activity.showQualityDialog(R.layout.dialog_download_quality)
                AppUtils.reportSettingClick(2)
            }
            ACTION_AUDIO_TIMING -> {
                activity.startActivity(Intent(activity, AudioTimingActivity::class.java))
                AppUtils.reportSettingClick(3)
            }
            ACTION_STORAGE_LOCATION -> {
                if (AppUtils.isSupportExternalStorage()) {
                    val storageSelector = StorageSelector()
                    // List order matters below: index 0 is treated as built-in storage and index 1
                    // as the SD card, both for capacity text and for matching the saved path.
                    val storagePaths = org.elvanor.audio.SongHelper.StoragePathHelper.getStorageInfos(true)
                    storageSelector.storageInfos = storagePaths

                    // The dialog is inflated and built on the top activity rather than on the
                    // activity field; topActivity must be non-null, since the !! below throws
                    // otherwise.
                    val topActivity = ActivityUtils.getTopActivity()
                    val dialogView =
                        LayoutInflater.from(topActivity).inflate(R.layout.activity_audio_storage_setting, null)

                    // 初始化视图组件
                    storageSelector.externalRadio = dialogView.findViewById(R.id.rb_external)
                    storageSelector.sdCardRadio = dialogView.findViewById(R.id.rb_sdCard)
                    storageSelector.externalLayout = dialogView.findViewById(R.id.rl_external_info)
                    storageSelector.sdCardLayout = dialogView.findViewById(R.id.rl_sdCard_info)
                    storageSelector.externalInfoText = dialogView.findViewById(R.id.tv_external_space)
                    storageSelector.sdCardInfoText = dialogView.findViewById(R.id.tv_sdCard_space)
                    storageSelector.externalProgress = dialogView.findViewById(R.id.pb_external_space)
                    storageSelector.sdCardProgress = dialogView.findViewById(R.id.pb_sdCard_space)

                    // 设置选择器监听器
                    storageSelector.externalRadio?.setOnClickListener(storageSelector)
                    storageSelector.sdCardRadio?.setOnClickListener(storageSelector)
                    storageSelector.externalLayout?.setOnClickListener(storageSelector)
                    storageSelector.sdCardLayout?.setOnClickListener(storageSelector)

                    // 创建弹窗
                    val builder = AlertDialogBuilder(topActivity!!, 0)
                    // 372 dp is converted to pixels for the current screen density, e.g. 1116 px
                    // at density 3.
                    builder.width = SizeUtils.dp2px(372f)
                    val dialog = builder.setView(dialogView).create()
                    val window: Window? = dialog.getWindow()
                    if (window != null) {
                        val rootView: View = window.getDecorView().getRootView()
                        // Clears the window's default background so the area around the inflated
                        // layout is transparent.
                        rootView.setBackground(ColorDrawable(Color.TRANSPARENT))
                    }

                    // 数据初始化
                    if (AppPrefs.instance == null) {
                        AppPrefs.instance = AppPrefs()
                    }
                    storageSelector.selectedPath = AppPrefs.getStoragePath()
                    // With one entry, only the built-in option is checked and filled in. With zero
                    // entries neither branch runs, and the dialog opens with no preset selection
                    // or capacity text.
                    if (storagePaths.size == 1) {
                        // 只有内置存储
                        storageSelector.externalRadio?.isChecked = true // 默认选择内置存储
                        storageSelector.sdCardLayout?.let { d0_2.E(it, true) }
                        storageSelector.externalInfoText?.text =
                            storageSelector.formatCapacityInfo(0) // 设置内置存储信息
                        // The bar shows 100 minus usagePercent, so a usagePercent of 30 sets it to
                        // 70.
                        storageSelector.externalProgress?.setProgress(100 - storageSelector.usagePercent(0)) // 设置进度条
                    } else if (storagePaths.size > 1) {
                        // 有内置存储、外置sd卡
                        storageSelector.externalInfoText?.text = storageSelector.formatCapacityInfo(0) // 内置存储信息
                        storageSelector.sdCardInfoText?.text = storageSelector.formatCapacityInfo(1) // 设置外置sd卡信息
                        storageSelector.externalProgress?.setProgress(100 - storageSelector.usagePercent(0)) // 内置存储进度条
                        storageSelector.sdCardProgress?.setProgress(100 - storageSelector.usagePercent(1)) // 外置sd卡进度条

                        // 未保存路径或保存的是内置存储时默认选中内置存储
                        if (storageSelector.selectedPath.isNullOrEmpty() ||
                            storageSelector.selectedPath == storagePaths[0].path
                        ) {
                            storageSelector.externalRadio?.isChecked = true
                            storageSelector.sdCardRadio?.isChecked = false
                        } else if (storageSelector.selectedPath == storagePaths[1].path) {
                            storageSelector.externalRadio?.isChecked = false
                            storageSelector.sdCardRadio?.isChecked = true
                        }
                    }

                    // 显示弹窗
                    dialog.show()
                } else {
                    activity.startActivity(Intent(activity, StorageSettingActivity::class.java))
                }
                // Reported as 4 whether the picker dialog or StorageSettingActivity was opened.
                AppUtils.reportSettingClick(4)
            }
            else -> {
                // Requests the single permission returned by d0_2.r() and hands the result to a
                // ScanDispatcher built with the activity and 16.
                val permissions = arrayOf(d0_2.r())
                PermissionUtils.permission(*permissions).callback(ScanDispatcher(activity, 16)).request()
                AppUtils.reportSettingClick(5)
            }
        }
    }

    /**
     * These codes are private, so callers pass the raw numbers: 0 storage, 1 sound quality, 2
     * download quality, 3 timing.
     */
    companion object {
        private const val ACTION_STORAGE_LOCATION = 0
        private const val ACTION_SOUND_QUALITY = 1
        private const val ACTION_DOWNLOAD_QUALITY = 2
        private const val ACTION_AUDIO_TIMING = 3
    }
}
