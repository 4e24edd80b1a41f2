/*
 * Routes clicks from many screens through one listener whose behavior is picked by an integer
 * actionId fixed at construction. Each branch casts the stored target to the type that id expects,
 * so a wrong target/id pairing fails with ClassCastException only when the view is clicked. Ids 0
 * to 28 have their own branches, and every other value falls to the CustomPlaylist branch. Some
 * branches build dialogs and wire further listeners, including a new SwitchClickListener with id
 * 21 that closes the dialog opened by id 19.
 */
package app.listeners

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.app.AlertDialog
import playerui.PlayerControlInternals as PlayerControlView
import androidx.media3.ui.R

import app.config.AppPrefs
import app.scan.DefaultLogger
import app.scan.DownloadController
import app.scan.ScanDispatcher
import app.lifecycle.AppHelper.Companion.findDrawerLayout
import com.facebook.appevents.InternalAppEventsLogger
import events.HolderViews
import androidx.core.graphics.drawable.DrawableCompat
import app.room.cursor.ViewHelpers
import app.music.PlaybackController
import org.elvanor.arch.api.ApiClient
import playerui.OverflowAnimator
import playerui.PlayerControlHolder
import playerui.TrackSelectionHolder
import com.facebook.FacebookSdk
import storage.DownloadPaths
import views.AppHelper

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.facebook.FacebookButtonBase
import com.facebook.internal.WebDialog

import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.base.BaseJumpFragment
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.base.FullScreenFragment
import org.elvanor.arch.dao.entity.ReminderEntity
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.audio.Adapter.ActionClickListener
import org.elvanor.audio.Adapter.AudioAlbumAdapter
import org.elvanor.audio.Adapter.AudioRecentAdapter
import org.elvanor.audio.Adapter.AudioSheetAdapter
import org.elvanor.audio.Adapter.AudioSheetCallback
import org.elvanor.audio.Adapter.DownloadConfirmClickListener
import org.elvanor.audio.Adapter.SheetActionClickListener
import org.elvanor.audio.Adapter.TaskItemAdapter
import org.elvanor.audio.AudioSearchListActivity
import org.elvanor.audio.AudioSearchSermonActivity
import org.elvanor.audio.AudioTimingActivity
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.audio.SermonAlbumListActivity
import org.elvanor.audio.SongHelper.UserView
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.base.BaseFragment
import org.elvanor.book.view.TopMenuView
import org.elvanor.cag.app.MainActivity
import org.elvanor.cag.app.SplashTipsView
import org.elvanor.home.GospelQACategoryActivity
import org.elvanor.plan.ReminderSettingFragment
import org.elvanor.video.CustomPlaylistHomeActivity
import org.elvanor.video.CustomPlaylistListActivity
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.base.BaseActivity

/**
 * Both constructor values are read-only, so every click on a view sharing this instance runs the
 * same branch on the same target object.
 */
class SwitchClickListener(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    /**
     * Only branches 1, 7 and 16 read the clicked view: branch 1 forwards it to the button's
     * listener, 7 compares its id, and 16 reads its tag.
     */
    override fun onClick(v: View) {
        // Negative ids and ids above 28 do not fail here; they land in the else branch and require
        // a CustomPlaylist target.
        when (actionId) {
            0 -> {
                val statement = target as SharedStatement
                // The statement runs only while CrashShieldHandler has not disabled SharedStatement, and
                // any Throwable goes to handleCrash instead of escaping onClick.
                if (!CrashShieldHandler.isObjectCrashing(SharedStatement::class.java)) {
                    try {
                        statement.execute()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, SharedStatement::class.java)
                    }
                }
            }
            1 -> {
                val button = target as FacebookButtonBase
                // The class-level CrashShieldHandler check comes first, then the per-instance check
                // below. Logging has its own try, so a logging failure still lets the button's
                // listener run.
                if (CrashShieldHandler.isObjectCrashing(FacebookButtonBase::class.java)) {
                    return
                }
                try {
                    // The context is read before the per-instance crash check so the event logger
                    // is built from the button's own context.
                    val callerContext = button.getContext()
                    if (!CrashShieldHandler.isObjectCrashing(button)) {
                        try {
                            val appEventsLogger = InternalAppEventsLogger(callerContext, null)
                            // The event is only logged when automatic app event logging is
                            // enabled; any throw in this inner block is charged to the button
                            // instance, not its class.
                            val event = button.c
                            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                                appEventsLogger.logEventImplicitly(event)
                            }
                        } catch (t: Throwable) {
                            CrashShieldHandler.handleThrowable(t, button)
                        }
                    }
                    // At most one listener gets the click: e when non-null, otherwise d when that
                    // is set; with neither set, nothing runs.
                    val onClickListener = button.e
                    if (onClickListener != null) {
                        onClickListener.onClick(v)
                    } else {
                        val fallbackListener = button.d
                        fallbackListener?.onClick(v)
                    }
                } catch (e: Throwable) {
                    // Anything thrown outside the logging block, including from the forwarded
                    // listener, is recorded against the FacebookButtonBase class.
                    CrashShieldHandler.handleThrowable(e, FacebookButtonBase::class.java)
                }
            }
            2 -> {
                val dialog = target as WebDialog
                dialog.cancel()
            }
            3 -> {
                PlayerControlView.a(target as PlayerControlView)
            }
            4 -> {
                val track = (target as PlayerControlHolder).playerView
                val player = track.u0
                // The selection update, label change and dismissal all sit inside this guard, so a
                // null player or a false D(29) leaves the popup open and unchanged.
                if (player != null && player.D(29)) {
                    val trackSelParams = player.R()
                    val newParams = trackSelParams
                        .a()
                        .b(1)
                        .f(1)
                        .a()
                    player.G(newParams)
                    val options = track.i
                    val autoText = track.getResources().getString(R.string.exo_track_selection_auto)
                    // Slot 1 of options.c gets the localized auto-selection text before the popup
                    // is dismissed.
                    options.c[1] = autoText
                    track.v.dismiss()
                }
            }
            5 -> {
                val adapter = target as TrackSelectionHolder
                // getBindingAdapterPosition returns -1 for an unbound holder; that value, like any
                // row past 1, reaches the else branch and only dismisses the popup.
                val track = adapter.getBindingAdapterPosition()
                val playerControlView = adapter.playerView
                val poplistView = playerControlView.K
                when (track) {
                    0 -> {
                        playerControlView.e(playerControlView.m, poplistView)
                    }
                    1 -> {
                        playerControlView.e(playerControlView.r, poplistView)
                    }
                    else -> {
                        playerControlView.v.dismiss()
                    }
                }
            }
            6 -> {
                val view = (target as PlayerControlHolder).playerView
                val player = view.u0
                if (player != null && player.D(29)) {
                    // Same guard as branch 4, but the updated parameters are applied without
                    // rewriting any label text before dismissal.
                    player.G(player.R().a().b(3).d().a())
                    view.v.dismiss()
                }
            }
            7 -> {
                val animator = target as OverflowAnimator
                // The animator is reset before either animation starts; a view whose id matches
                // neither overflow id leaves it reset with nothing running.
                animator.reset()
                if (v.getId() == R.id.exo_overflow_show) {
                    animator.showAnimator.start()
                } else if (v.getId() == R.id.exo_overflow_hide) {
                    animator.hideAnimator.start()
                }
            }
            8 -> {
                val expandTextInputLayout = target as ExpandTextInputLayout
                // Does nothing when the layout has no edit text.
                expandTextInputLayout.getEditText()?.text = SpannableStringBuilder("")
            }
            9 -> {
                val fragment = target as BaseFragment
                // A detached fragment has no activity, so the click is ignored instead of popping
                // the back stack.
                fragment.activity?.supportFragmentManager?.popBackStack()
            }
            10 -> {
                val fragment = target as BaseJumpFragment
                fragment.activity?.onBackPressed()
            }
            11 -> {
                val activity = target as FullScreenActivity
                activity.onBackPressed()
            }
            12 -> {
                val fragment = target as FullScreenFragment
                fragment.dismiss()
            }
            13 -> {
                val albumHolder = target as AudioAlbumAdapter.AlbumViewHolder
                // The album is reported to AppUtils before ApiClient opens it, both with the same
                // holder value.
                AppUtils.onAlbumOpened(albumHolder.album)
                ApiClient.openAlbum(albumHolder.album)
            }
            14 -> {
                val adapter = target as AudioRecentAdapter
                // AppPrefs is created lazily before its static setter runs; branch 16 repeats this
                // check.
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                // The shuffle flag is stored before the queue starts. The local flag is true only
                // when sourceType equals "local" exactly, and putting the literal first makes a
                // null sourceType compare false.
                AppPrefs.setListShuffle(true)
                PlaybackController.playQueueShuffled(
                    adapter.tracks as MutableList<org.elvanor.arch.api.entity.Track>,
                    "local" == adapter.sourceType,
                    adapter.playlistId,
                    adapter.selectedTrackId
                )
                AppUtils.onPlayStarted(0)
            }
            15 -> {
                val adapter = target as AudioSheetAdapter
                // Edit mode is turned off first, so the list is out of edit mode when the playlist
                // name dialog appears.
                if (adapter.editMode) {
                    adapter.setEditMode(false)
                }
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                AudioMethodUtil.showPlaylistNameDialog(
                    ActivityUtils.getTopActivity(),
                    null,
                    AudioSheetCallback(adapter)
                )
            }
            16 -> {
                val adapter = target as TaskItemAdapter
                // The clicked view's tag must hold a DownloadViewHolder. A null tag, or a layout
                // position of -1 for a holder not yet laid out, ends the click silently.
                if (v.getTag() == null) {
                    return
                }
                val viewHolder = v.getTag() as TaskItemAdapter.DownloadViewHolder
                if (viewHolder.getLayoutPosition() < 0) {
                    return
                }
                if (TaskManager.instance == null) {
                    TaskManager.instance = TaskManager()
                }
                // The job is looked up by the row's layout position, so TaskManager's job order
                // must match the adapter rows; a downloadId of 0 stops the click before any
                // dialog.
                val task = TaskManager.instance!!.getJob(
                    viewHolder.getLayoutPosition()
                )
                if (task.downloadId == 0) {
                    return
                }
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                // The full audio URL joins the stored base URL with the task's relative url; it
                // and the save path produce the download task whose status is then read.
                val audioUrl = com.google.android.gms.measurement.internal.a_2.k(AppPrefs.audioBaseUrl(), task.url)
                val downloadTask = DownloadPaths.build(audioUrl, task.savePath)
                val status = DownloadController.checkStatus(
                    downloadTask,
                    task.savePath
                )
                val str = com.google.android.gms.measurement.internal.a_2.g(
                    org.elvanor.arch.R.string.audio_taskManager_cancel_download,
                    "activityOrAppContext.getString(resId)"
                )
                // The row's visible title text is substituted into the confirmation string, which
                // therefore needs a format specifier for the title.
                val formatted = String.format(
                    str,
                    viewHolder.itemView.findViewById<TextView>(org.elvanor.audio.R.id.tv_title).text
                )
                // When the status is 3, the download with this task's id is cancelled through
                // DefaultLogger.logger before the dialog is built.
                if (status.toInt() == 3) {
                    if (TaskManager.instance == null) {
                        TaskManager.instance = TaskManager()
                    }
                    val logger = DefaultLogger.logger
                    val downloadId = task.downloadId
                    logger.cancelTask(downloadId)
                }
                // The positive button runs SheetActionClickListener id 1 with this row and task;
                // the negative button gets the status read above along with the task.
                val builder = AlertDialogBuilder(
                    ActivityUtils.getTopActivity(),
                    0
                )
                builder.setMessage(formatted)
                builder.setPositiveButtonRes(
                    org.elvanor.arch.R.string.app_ensure,
                    SheetActionClickListener(adapter, 1, viewHolder, task)
                )
                builder.setNegativeButtonRes(
                    org.elvanor.arch.R.string.app_cancel,
                    DownloadConfirmClickListener(status, task)
                )
                builder.showDialog()
            }
            17 -> {
                val activity = target as AudioSearchListActivity
                activity.onBackPressed()
            }
            18 -> {
                val activity = target as AudioSearchSermonActivity
                activity.onBackPressed()
            }
            19 -> {
                val activity = target as AudioTimingActivity
                // The helper's listener is set before the dialog exists; the same helper is later
                // handed to the OK button's listener.
                val dividerColorHelper = UserView()
                dividerColorHelper.setListener(ScanDispatcher(activity, 17))
                val inflate = LayoutInflater.from(ActivityUtils.getTopActivity())
                    .inflate(org.elvanor.audio.R.layout.dialog_time_picker, null)
                val timePicker = inflate.findViewById<TimePicker>(org.elvanor.audio.R.id.tp_song_timing)
                // Every open starts the picker at 00:00 in 24-hour mode, whatever was chosen
                // before.
                timePicker.setIs24HourView(true)
                timePicker.setCurrentHour(0)
                timePicker.setCurrentMinute(0)
                timePicker.setDescendantFocusability(393216)
                // Look up the system ids of the picker's inner hour and minute spinners
                val hourId = Resources.getSystem().getIdentifier("hour", "id", "android")
                // getIdentifier returns 0 when the system has no such id, in which case the
                // lookups below return null.
                val minuteId = Resources.getSystem().getIdentifier("minute", "id", "android")
                UserView.tintPickerDivider(timePicker.findViewById<NumberPicker>(hourId))
                UserView.tintPickerDivider(timePicker.findViewById<NumberPicker>(minuteId))
                val textView = inflate.findViewById<TextView>(org.elvanor.audio.R.id.tv_cancel)
                val builder = AlertDialogBuilder(ActivityUtils.getTopActivity(), 0)
                // 288 dp is converted to pixels so the dialog width scales with screen density.
                builder.dialogWidth = SizeUtils.dp2px(288.0f)
                val create = builder.setView(inflate).create()
                val window = create.getWindow()
                if (window != null) {
                    // The window background is replaced and then, only when
                    // com.bumptech.glide.e.H() is true, tinted to #2C2C2C: SDK 21 and lower use a
                    // color filter, newer versions use DrawableCompat tint on the wrapped
                    // drawable.
                    val drawable = Utils.getApp().getResources().getDrawable(org.elvanor.arch.R.drawable.bg_popup_b6)
                    window.getDecorView().getRootView().background = drawable
                    if (com.bumptech.glide.e.H()) {
                        val drawable2 = window.getDecorView().getRootView().background
                        val color = Color.parseColor("#2C2C2C")
                        if (Build.VERSION.SDK_INT <= 21) {
                            drawable2.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        } else {
                            DrawableCompat.setTint(ViewHelpers.wrapDrawable(drawable2), color)
                        }
                    }
                }
                // The dialog is shown before its buttons are wired. The cancel text gets id 21,
                // which dismisses this same dialog, and OK gets ActionClickListener id 4 with the
                // picker and helper.
                create.show()
                textView.setOnClickListener(SwitchClickListener(create, 21))
                inflate.findViewById<TextView>(org.elvanor.audio.R.id.tv_ok).setOnClickListener(
                    ActionClickListener(create, 4, timePicker, dividerColorHelper)
                )
            }
            20 -> {
                val activity = target as SermonAlbumListActivity
                // The activity only serves as the Intent's context; the search screen is started
                // through ActivityUtils.
                ActivityUtils.startActivity(Intent(activity, AudioSearchSermonActivity::class.java))
            }
            21 -> {
                val alertDialog = target as AlertDialog
                alertDialog.dismiss()
            }
            22 -> {
                val screenViewHolder = target as ScreenViewHolder
                // Focus is requested before the keyboard is shown so the input view is the one
                // that receives it.
                HolderViews.inputView(screenViewHolder).requestFocus()
                KeyboardUtils.showSoftInput(HolderViews.inputView(screenViewHolder))
            }
            23 -> {
                val bookmarkImage = target as TopMenuView
                // The bookmark image's selected state flips, and the new value, not the old one,
                // is passed to onBmChecked when that callback is set.
                AppHelper.getBookmarkImage(bookmarkImage).isSelected =
                    !AppHelper.getBookmarkImage(bookmarkImage).isSelected
                bookmarkImage.onBmChecked?.invoke(AppHelper.getBookmarkImage(bookmarkImage).isSelected)
            }
            24 -> {
                val mainActivity = target as MainActivity
                // The lock mode is read once. A visible drawer closes unless the mode is 2;
                // otherwise it opens unless the mode is 1. So a visible drawer with mode 2 gets
                // openDrawer. A missing drawer layout throws from the !! operator.
                val drawerLockMode = mainActivity.findDrawerLayout()!!.getDrawerLockMode(8388611)
                if (mainActivity.findDrawerLayout()!!.isDrawerVisible(8388611) &&
                    drawerLockMode != 2
                ) {
                    mainActivity.findDrawerLayout()!!.closeDrawer(8388611)
                } else if (drawerLockMode != 1) {
                    mainActivity.findDrawerLayout()!!.openDrawer(8388611)
                }
            }
            25 -> {
                val splashTipsView = target as SplashTipsView
                // A missing finish listener makes the click a no-op.
                splashTipsView.guideFinishListener?.invoke()
            }
            26 -> {
                val model = target as HomeNormalModel
                val title = model.title
                val category = model.category
                val list = model.list
                // The list is copied into an ArrayList because putParcelableArrayList only takes
                // that type; the screen gets title, category and dataList keys.
                val containerList = ArrayList<HomeNormalModel.ListBean>()
                containerList.addAll(list)
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("category", category)
                bundle.putParcelableArrayList("dataList", containerList)
                ActivityUtils.startActivity(bundle, GospelQACategoryActivity::class.java)
            }
            27 -> {
                val reminderEntity = target as ReminderEntity
                val reminderDialog = ReminderSettingFragment()
                val reminderBundle = Bundle()
                reminderBundle.putParcelable("userReminder", reminderEntity)
                reminderDialog.setArguments(reminderBundle)
                val templateBundle = Bundle()
                templateBundle.putParcelable("reminder", reminderEntity)
                templateBundle.putString("planId", reminderEntity.getPlanId())
                val templateDialog = ReminderSettingFragment()
                templateDialog.setArguments(templateBundle)
                // The dialog shown carries the "reminder" and "planId" arguments. The top activity
                // must be a BaseActivity, or the cast throws before anything is shown.
                templateDialog.showFragment(
                    (ActivityUtils.getTopActivity() as BaseActivity).getSupportFragmentManager()
                )
            }
            28 -> {
                val activity = target as CustomPlaylistHomeActivity
                // The rename dialog opens with both arguments null.
                activity.showRenameDialog(null, null)
            }
            else -> {
                // Reached by any id not matched above; the playlist is passed under the
                // "customPlaylist" key to the list screen.
                val customPlaylist = target as CustomPlaylist
                val playlistBundle = Bundle()
                playlistBundle.putParcelable("customPlaylist", customPlaylist)
                ActivityUtils.startActivity(playlistBundle, CustomPlaylistListActivity::class.java)
            }
        }
    }
}
