/*
 * Handles button clicks on an audio list's multiple-choice screen, with one listener per button,
 * chosen by the type given to the constructor. BACK closes the activity. MANUAL_DOWNLOAD and
 * ADD_TO_PLAYLIST pass the adapter's selected tracks to the shared AudioMethodUtil instance.
 * DELETE opens a confirmation dialog whose positive button hands the work to
 * SheetActionClickListener. Any other type toggles select-all. Each branch that needs
 * AudioMethodUtil.instance creates it if it is still null, so the first such click sets it up for
 * later ones.
 */
package org.elvanor.audio

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.google.android.gms.measurement.internal.a_2
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.core.content.ContextCompat
import org.elvanor.arch.R
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.SheetActionClickListener

// 音频列表 多选页 点击监听
class AudioMultipleChoiceClickListener(
        val activity: AudioMultipleChoiceActivity,
        val type: Int) : View.OnClickListener {

    /**
     * Type codes matched in onClick; any value other than these four falls through to the
     * select-all branch.
     */
    companion object {
        const val BACK = 0
        const val ADD_TO_PLAYLIST = 1
        const val MANUAL_DOWNLOAD = 2
        const val DELETE = 3
    }

    override fun onClick(v: View?) {
        when (type) {
            BACK -> {
                activity.finish()
            }
            MANUAL_DOWNLOAD -> {
                // 手动下载
                if (AudioMethodUtil.instance == null) {
                    // Must run before the !! dereference below, which would throw if the shared
                    // instance were still null.
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                // The selection is read when the click happens, so it reflects whatever is ticked
                // at that moment.
                AudioMethodUtil.instance!!.requestDownloadListPermission(activity.adapter2.selectedTrackList())

                val bundle = Bundle()
                // The bundle carries AppUtils.getLanguage() under a fixed key and is passed, with
                // a fixed event string, to FirebaseAnalytics' a method.
                bundle.putString("\u8bed\u8a00", AppUtils.getLanguage())
                FirebaseAnalytics.getInstance(Utils.getApp())
                        .a(bundle, "\u97f3\u9891\u5217\u8868\u591a\u9009\u9875\u4e0b\u8f7d")
            }
            DELETE -> {
                // 移除
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }

                val selectedTrackList = activity.adapter2.selectedTrackList()
                val multipleChoiceType = activity.multipleChoiceType
                val sheetId = activity.sheetId
                // An empty selection skips the dialog, but the FirebaseAnalytics call below still
                // runs.
                if (!selectedTrackList.isEmpty()) {
                    val tracksCount = selectedTrackList.size
                    var title = a_2.g(R.string.audio_remove,
                            "activityOrAppContext.getString(resId)")
                    // Exactly one track picks the _1 string; any other count, for example 3, picks
                    // the _x string.
                    var message = a_2.g(if (tracksCount == 1)
                        R.string.audio_sure_remove_select_1 else R.string.audio_sure_remove_select_x,
                            "activityOrAppContext.getString(resId)")

                    // Type 4 swaps the remove wording for delete wording and the app_delete title;
                    // SheetActionClickListener receives the same type, so it can act to match.
                    if (multipleChoiceType == 4) {
                        message = a_2.g(if (tracksCount == 1)
                            R.string.audio_delete_select_1 else R.string.audio_delete_select_x,
                                "activityOrAppContext.getString(resId)")
                        title = a_2.g(R.string.app_delete,
                                "activityOrAppContext.getString(resId)")
                    }

                    // The dialog is attached to ActivityUtils' top activity rather than to the
                    // activity field.
                    val builder = AlertDialogBuilder(ActivityUtils.getTopActivity(), 0)
                    builder.setMessage(message)
                    builder.positiveButtonColor = ContextCompat.getColor(Utils.getApp(), R.color.warning)
                    // The title string also serves as the positive button's label.
                    builder.setPositiveButtonText(title, SheetActionClickListener(multipleChoiceType, selectedTrackList, sheetId))
                    builder.setNegativeButtonRes(R.string.app_cancel, null)
                    builder.positiveButtonColor = ContextCompat.getColor(Utils.getApp(), R.color.warning)
                    builder.create().show()
                }

                // Reads the activity's type again to choose which event string goes with the
                // language bundle.
                if (activity.multipleChoiceType == 4) {
                    val bundle = Bundle()
                    bundle.putString("\u8bed\u8a00", AppUtils.getLanguage())
                    FirebaseAnalytics.getInstance(Utils.getApp())
                            .a(bundle, "\u97f3\u9891\u5217\u8868\u591a\u9009\u9875\u5220\u9664")
                } else {
                    val bundle = Bundle()
                    bundle.putString("\u8bed\u8a00", AppUtils.getLanguage())
                    FirebaseAnalytics.getInstance(Utils.getApp())
                            .a(bundle, "\u97f3\u9891\u5217\u8868\u591a\u9009\u9875\u79fb\u9664")
                }
            }
            ADD_TO_PLAYLIST -> {
                // 添加至播放列表
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                AudioMethodUtil.instance!!.showAddToPlaylist(activity, activity.adapter2.selectedTrackList(), activity)
            }
            else -> {
                // 全选
                if (activity.selectedCount < activity.tracks.size) {
                    val adapter = activity.adapter2
                    adapter.selectedTracks.clear()
                    for (track in adapter.tracks) {
                        adapter.selectedTracks.put(track.rowId, track)
                    }
                } else {
                    activity.adapter2.selectedTracks.clear()
                }
                // Updates the activity's selection state first, then redraws the list so the rows
                // show the new selection.
                activity.updateSelectionState()
                activity.adapter2.notifyDataSetChanged()
            }
        }
    }
}
