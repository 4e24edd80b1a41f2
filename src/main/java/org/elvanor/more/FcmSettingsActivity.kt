/*
 * Lets the user turn push-notification topics on and off, backed by flags in FcmPrefs. initView
 * first checks Play services and notification permission. It then snapshots eight flags into
 * oldStatus, sets the switches from them and attaches listeners. The plan, news and sermon rows,
 * with their dividers, are each handled one of two ways by a feature, language or account check.
 * Turning the master switch off asks for confirmation in a dialog that cannot be cancelled, and
 * onDestroy refreshes topics only if a flag changed.
 */
package org.elvanor.more

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.blankj.utilcode.util.d0_2
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import org.elvanor.more.fcm.FcmUtilKt
import org.elvanor.more.fcm.FcmPrefs
import views.findNewsSwitch
import views.findNotificationSwitch
import views.findPlanSwitch
import views.findSermonSwitch

class FcmSettingsActivity : FullScreenActivity(),
    CompoundButton.OnCheckedChangeListener, DialogInterface.OnCancelListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_fcm_settings
    }

    override fun initData() {
    }

    /**
     * Order is article, book, hymn, sermon, video, plan, news, notification; indexes 0 to 7 must
     * match the FcmSwitchListener indexes and the newStatus order in onDestroy. Set in initView,
     * which must run before onDestroy reads it.
     */
    lateinit var oldStatus: Array<Boolean>

    override fun initView() {
        // 设置标题
        com.bumptech.glide.e.B(this).title = resources.getString(ArchR.string.settings_fcm)
        // The permission step runs only when handlePlayServicesError returns true; from API 33
        // notifications need a runtime permission, and finish is passed as that request's
        // callback.
        if (FcmUtilKt.handlePlayServicesError(this, null)) {
            if (Build.VERSION.SDK_INT >= 33) {
                AppUtils.requestNotificationPermission {
                    finish()
                }
            } else {
                // Below API 33 the older check runs with this activity as its cancel listener, so
                // a cancel ends in onCancel.
                FcmUtilKt.checkNotificationPermission(this, this, true)
            }
        }

        //获取原始状态
        oldStatus = arrayOf(
            FcmPrefs.articleSetting,
            FcmPrefs.bookSetting,
            FcmPrefs.hymnSetting,
            FcmPrefs.sermonSetting,
            FcmPrefs.videoSetting,
            FcmPrefs.planNewSetting,
            FcmPrefs.newsSetting,
            FcmPrefs.notificationSetting
        )
        //选择状态
        findViewById<SwitchCompat>(R.id.sc_article).setChecked(oldStatus[0])
        // Each switch is checked from the snapshot before any listener is attached, so setting the
        // initial state fires no listener.
        findViewById<SwitchCompat>(R.id.sc_book).setChecked(oldStatus[1])
        findViewById<SwitchCompat>(R.id.sc_hymns).setChecked(oldStatus[2])
        findSermonSwitch().setChecked(oldStatus[3])
        findViewById<SwitchCompat>(R.id.sc_video).setChecked(oldStatus[4])
        findPlanSwitch().setChecked(oldStatus[5])
        findNewsSwitch().setChecked(oldStatus[6])
        findNotificationSwitch().setChecked(oldStatus[7])
        //设置点击事件
        findViewById<SwitchCompat>(R.id.sc_article).setOnCheckedChangeListener(
            FcmSwitchListener(0)
        )
        findViewById<SwitchCompat>(R.id.sc_book).setOnCheckedChangeListener(
            FcmSwitchListener(1)
        )
        findViewById<SwitchCompat>(R.id.sc_hymns).setOnCheckedChangeListener(
            FcmSwitchListener(2)
        )
        findSermonSwitch().setOnCheckedChangeListener(FcmSwitchListener(3))
        findViewById<SwitchCompat>(R.id.sc_video).setOnCheckedChangeListener(
            FcmSwitchListener(4)
        )
        findPlanSwitch().setOnCheckedChangeListener(FcmSwitchListener(5))
        findNewsSwitch().setOnCheckedChangeListener(FcmSwitchListener(6))
        // The master switch uses this activity rather than FcmSwitchListener, so turning it off
        // goes through the confirm dialog in onCheckedChanged.
        findNotificationSwitch().setOnCheckedChangeListener(this)
        // Each optional row is handled together with its divider, so the two always match.
        if (AppUtils.isPlanEnabled()) {
            d0_2.w0(findPlanSwitch())
            d0_2.w0(findViewById<View>(R.id.divider_plan))
        } else {
            d0_2.E(findPlanSwitch(), true)
            d0_2.E(findViewById<View>(R.id.divider_plan), true)
        }
        if (FcmUtilKt.isLanguageSupported()) {
            d0_2.w0(findNewsSwitch())
            d0_2.w0(findViewById<View>(R.id.divider_news))
        } else {
            d0_2.E(findNewsSwitch(), true)
            d0_2.E(findViewById<View>(R.id.divider_news), true)
        }
        if (AppUtils.isLoggedIn()) {
            // Only a logged-in, verified insider reaches the early return; every other case, e.g.
            // logged in but not verified, falls through to the lines after this block.
            if (UserContext.isVerified && UserContext.isInsider) {
                d0_2.w0(findSermonSwitch())
                d0_2.w0(findViewById<View>(R.id.divider_sermon))
                return
            }
        }
        d0_2.E(findSermonSwitch(), true)
        d0_2.E(findViewById<View>(R.id.divider_sermon), true)
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on with this activity as cancel listener, so a closed dialog
        // still reaches onCancel.
        FcmUtilKt.handleActivityResult(this, requestCode, this, true)
    }

    // The Play services error dialog closed without a fix: the screen closes, as with "later".
    override fun onCancel(dialog: DialogInterface?) {
        finish()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Turning on stores the flag at once; turning off leaves FcmPrefs unchanged here and
        // leaves the outcome to the dialog's button listeners, 0 for confirm and 1 for cancel,
        // since setCancelable(false) forces a button choice.
        if (isChecked) {
            FcmPrefs.notificationSetting = true
        } else {
            AlertDialogBuilder(this, 0).also {
                it.titleText = AppUtils.getString(ArchR.string.fcm_ensure_unsubscribe)
                it.setMessageRes(ArchR.string.fcm_unsubscribe_help)
                it.setCancelable(false)
                it.setPositiveButtonRes(ArchR.string.app_ensure, FcmSettingsClickListener(this, 0))
                it.setNegativeButtonRes(ArchR.string.app_cancel,
                    FcmSettingsClickListener(this, 1))
            }.show()
        }
    }

    /**
     * The flags are read again after the screen's changes and compared with the snapshot.
     */
    override fun onDestroy() {
        super.onDestroy()
        //设置状态是否发生改变，如果改变就进行订阅状态的字段更新
        val newStatus = arrayOf(
            FcmPrefs.articleSetting,
            FcmPrefs.bookSetting,
            FcmPrefs.hymnSetting,
            FcmPrefs.sermonSetting,
            FcmPrefs.videoSetting,
            FcmPrefs.planNewSetting,
            FcmPrefs.newsSetting,
            FcmPrefs.notificationSetting
        )
        // contentEquals compares element by element in order, so turning book off and back on
        // gives equal arrays and no refresh, while any net change to one flag refreshes the
        // topics.
        if (!oldStatus.contentEquals(newStatus)) {
            FcmUtilKt.refreshFcmTopics(true)
        }
    }
}
