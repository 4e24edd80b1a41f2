/*
 * Audio settings screen covering the download path, sound and download quality, the sleep timer, a
 * media scan and a cache-download switch. The rows share AudioSettingClickListener and differ only
 * by an index from 0 to 4. The quality labels are read from saved integer preferences on every
 * resume. The shared SleepTimer gets this activity as its listener in onStart, and remaining time
 * is shown through onTimerTick. The EventBus registration made in onStart is dropped only in
 * onDestroy, and the timer listener is cleared there only if it still points at this activity.
 */
package org.elvanor.audio

import android.content.Intent
import android.os.Handler
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.SwitchCompat
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.d_2
import app.config.AppPrefs
import dialog.DialogShowListener
import android.app.ProgressDialog
import events.MediaLoadedEvent
import org.elvanor.arch.R.string
import org.elvanor.arch.base.BaseActivity
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.MediaScanUtil
import org.elvanor.audio.SongHelper.SleepTimer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timer.TimerListener

class AudioSettingActivity : BaseActivity(), TimerListener, CompoundButton.OnCheckedChangeListener {

    val activity = this

    /**
     * Null until the first scan; it is reused by the showing-check in showScanDialog and dismissed
     * in onDestroy.
     */
    var progressDialog: ProgressDialog? = null

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.activity_audio_setting
    }

    override fun initViews() {}

    override fun initView() {
        // Each row gets its own listener carrying this activity and a distinct integer from 0 to
        // 4.
        findViewById<TextView>(R.id.tv_audio_download_path).setOnClickListener(AudioSettingClickListener(this, 0))

        findViewById<LinearLayout>(R.id.layout_setting_sound_quality).setOnClickListener(
                AudioSettingClickListener(this, 1))
        findViewById<LinearLayout>(R.id.layout_setting_download_quality).setOnClickListener(
                AudioSettingClickListener(this, 2))
        findViewById<LinearLayout>(R.id.ll_audio_timing).setOnClickListener(
                AudioSettingClickListener(this, 3))
        findViewById<TextView>(R.id.tv_audio_scan).setOnClickListener(
                AudioSettingClickListener(this, 4))
        val switchCompat: SwitchCompat = d_2.findCacheDownloadSwitch(this)
        // Make sure the config instance exists before reading the preference
        if (AppPrefs.instance == null) {
            AppPrefs.instance = AppPrefs()
        }
        // Reads the saved cache-download flag, which defaults to false when it was never stored.
        switchCompat.isChecked = SPUtils.getInstance("").getBoolean("isCacheDownload", false)
        // The listener is attached only after the saved state is restored, so restoring it does
        // not fire onCheckedChanged and start a permission request.
        d_2.findCacheDownloadSwitch(this).setOnCheckedChangeListener(this)


    }

    val downloadQualityText: String
        get() {
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            // Stored value 1 shows low quality and 2 shows high quality. Any other value,
            // including the default 0, shows "ask every time".
            when (SPUtils.getInstance("").getInt("audition_download_quality", 0)) {

                1 -> return getString(string.audio_low_quality)
                2 -> return getString(string.audio_high_quality)
                else ->

                    return getString(string.audio_ask_every_time)
            }
        }

    val soundQualityText: String
        get() {
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            // Only 1 means high quality; every other value, including an unset 0, shows low
            // quality.
            if (SPUtils.getInstance("").getInt("audition_sound_quality", 0) == 1) {
                return getString(string.audio_high_quality)
            }
            return getString(string.audio_low_quality)
        }

    fun showScanDialog() {
        // A second tap while the dialog is still showing returns without starting another scan.
        if (progressDialog != null && progressDialog!!.isShowing) {
            return
        }
        progressDialog = ProgressDialog(this, org.elvanor.arch.R.style.ProgressDialog)
        progressDialog!!.setOnShowListener(DialogShowListener(progressDialog!!, 1))
        progressDialog!!.setMessage(resources.getString(string.audio_scanning))
        progressDialog!!.isIndeterminate = true
        // The dialog cannot be cancelled by the user, so it stays up until it is dismissed, which
        // onDestroy does.
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
        if (MediaScanUtil.instance == null) {
            MediaScanUtil.instance = MediaScanUtil()
        }
        val scanUtil = MediaScanUtil.instance as MediaScanUtil
        // The scan starts only after the dialog is on screen.
        scanUtil.scanAll()
    }

    fun showRemainTime(remainMillis: Long) {
        // Zero milliseconds means the timer is off and shows the "not open" text. Any other value
        // is formatted as a duration.
        if (remainMillis == 0L) {
            findViewById<TextView>(R.id.tv_time_remain).setText(string.audio_timing_no_open)
        } else {
            val view = findViewById<TextView>(R.id.tv_time_remain)
            if (AudioMethodUtil.instance == null) {
                AudioMethodUtil.instance = AudioMethodUtil()
            }
            view.text = AudioMethodUtil.formatDuration(remainMillis)
        }
    }

    fun showQualityDialog(id: Int) {
        // When the id is the sound-quality layout, the cancel listener gets true; any other layout
        // id passes false.
        val isSoundQuality = id == R.layout.dialog_sound_quality
        if (AudioMethodUtil.instance == null) {
            AudioMethodUtil.instance = AudioMethodUtil()
        }
        AudioMethodUtil.showQualityDialog(id).setOnCancelListener(
                QualityDialogCancelListener(isSoundQuality, this))
    }

    /**
     * Called by SleepTimer while this activity is its listener.
     */
    override fun onTimerTick(remainMillis: Long) {
        showRemainTime(remainMillis)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is handled here. The permission is checked again instead of
        // relying on resultCode; if granted, the scan starts, otherwise a toast is shown.
        if (requestCode == 100) {
            if (PermissionUtils.isGranted(d0_2.r())) {
                showScanDialog()
            } else {
                ToastUtils.showShort(string.audio_scan_have_no_permission)
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Request the permission before the cache download is switched on
            val permissions = arrayOf(d0_2.r())
            PermissionUtils.permission(*permissions).callback(kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2(this, 11)).request()
        } else {
            // Switching off writes false straight away, while switching on writes nothing here and
            // leaves it to the permission callback.
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            AppPrefs.setCacheDownload(false)
        }
    }

    override fun onDestroy() {
        if (progressDialog != null) {
            // Dismissed so the dialog window does not outlive the activity.
            progressDialog!!.dismiss()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        val sleepTimer = SleepTimer.instance as? SleepTimer
        // The listener is cleared only if it is still this activity, so a listener set later by
        // another screen keeps its callbacks.
        if (sleepTimer != null && sleepTimer.listener === this) {
            sleepTimer.listener = null
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MediaLoadedEvent) {
        // Waits 500 ms on the main looper before running the posted task; the event itself already
        // arrives on the main thread.
        Handler(mainLooper).postDelayed(androidx.activity.b_2(this, 28), 500L)


    }

    override fun onResume() {
        super.onResume()
        if (SleepTimer.instance == null) {
            SleepTimer.instance = SleepTimer()
        }
        val timer = SleepTimer.instance as SleepTimer
        // If btn_close_timing is the chosen button, the timer is treated as closed and the "not
        // open" text is shown instead of a remaining time.
        if (timer.buttonId == R.id.btn_close_timing) {
            findViewById<TextView>(R.id.tv_time_remain).setText(string.audio_timing_no_open)
        } else {
            if (SleepTimer.instance == null) {
                SleepTimer.instance = SleepTimer()
            }
            val currentTimer = SleepTimer.instance as SleepTimer
            showRemainTime(currentTimer.remainingMillis)
        }
        // Refreshed on every resume so choices made in the quality dialogs appear when returning
        // to the screen.
        findViewById<TextView>(R.id.tv_setting_sound_quality_selected).text = soundQualityText
        findViewById<TextView>(R.id.tv_setting_download_quality_selected).text = downloadQualityText
    }

    override fun onStart() {
        super.onStart()
        // onStart can run again after onStop without onDestroy, and EventBus throws when the same
        // subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (SleepTimer.instance == null) {
            SleepTimer.instance = SleepTimer()
        }
        val timer = SleepTimer.instance as SleepTimer
        // Replaces any previous timer listener each time the screen starts.
        timer.listener = this
    }

    companion object {

        const val DEFAULT_REQUEST = 0
    }
}
