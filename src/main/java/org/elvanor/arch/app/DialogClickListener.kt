/*
 * Serves as one shared dialog click handler. Its constructor takes four untyped slots and an
 * action number, and each action casts the slots to the types it needs, so callers must pass them
 * in the order that action expects or a ClassCastException is thrown. Action 0 applies a language
 * picked in LanguageActivity. Action 1 opens the permission settings page. Action 2 starts a song
 * download at the quality chosen in a radio group. Any other value creates or renames a custom
 * playlist from an edit text. The dialog's clicked index is never read.
 */
package org.elvanor.arch.app

import com.bumptech.glide.Glide

import android.app.Activity
import android.content.DialogInterface
import android.preference.PreferenceManager
import android.text.TextUtils
import android.widget.EditText
import android.widget.RadioGroup
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.facebook.internal.v0_2
import com.hjq.permissions.XXPermissions
import java.util.Locale
import app.tasks.TaskHolder
import services.MoreService
import org.lorsavan.livechat.ChatConfig
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.TimeLimitPrefs
import org.elvanor.audio.DownloadManager.DownloadJob
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.plan.PlanViewUtils
import org.elvanor.video.CustomPlaylistHomeActivity
import org.elvanor.video.db.VideoDb
import permission.PermissionPageCallback

class DialogClickListener(
    private val view: Any?,
    private val other: Any?,
    private val another: Any?,
    private val callback: Any?,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                // For action 0 the slots are the row's holder, the LanguageAdapter, the chosen
                // Locale and the LanguageActivity.
                val holder = view as ScreenViewHolder
                val adapter = other as LanguageActivity.LanguageAdapter
                val data = another as Locale
                val activity = callback as LanguageActivity
                val mapping = ActivityTitleMap.titles
                AppUtils.logEvent("侧边栏切换语言", null)
                // The tapped row's button is checked first, then the button the adapter recorded
                // while binding is unchecked.
                PlanViewUtils.findLocaleRadioButton(holder).isChecked = true
                if (adapter.checkedButton != null) {
                    adapter.checkedButton!!.isChecked = false
                }
                val systemLocale = AppUtils.getAppLocale()
                // Caches and notifications are cleared only when the language code differs.
                // Choosing zh_TW while the app runs zh_CN compares "zh" with "zh" and skips this
                // block, yet the new locale is still saved below.
                if (systemLocale.language != data.language) {
                    BaseApp.initialized = true
                    //语言切换 - 清除通知
                    val chatConfig = ChatConfig.instance
                    chatConfig.clearNotifications()
                    chatConfig.preferences.edit().remove("notifyIds").remove("isChatted").apply()
                    Glide.get(activity).clearMemory()
                    (TimeLimitPrefs.prefs.value as SPUtils).remove("refreshFcmTopics")
                }
                // The locale is stored as Locale.toString(), for example "zh_TW" or "en", whether
                // or not the language changed.
                PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit().putString("locale", data.toString()).apply()
                ThreadUtils.runOnUiThreadDelayed(v0_2(14), 500L)
            }
            1 -> {
                // For action 1, view is the activity and may be null, other is the permission
                // name, and another and callback are optional lambdas passed to
                // PermissionPageCallback along with 27 and false.
                val askPermission = other as String
                val callback1 = another as (() -> Unit)?
                val ignorePermission = callback as (() -> Unit)?
                val pageCallback = PermissionPageCallback(callback1, 27, ignorePermission, false)
                XXPermissions.startPermissionActivity(view as Activity?, askPermission, pageCallback)
            }
            2 -> {
                val songUtil = other as AudioMethodUtil
                val downloadJob = another as DownloadJob
                val song = callback as Track
                val radioGroup = view as RadioGroup?
                val selectedRadioButtonId = radioGroup!!.checkedRadioButtonId
                if (selectedRadioButtonId == R.id.low_quality) { //standard quality
                    AudioMethodUtil.startDownloadJob(downloadJob, false, song)
                } else if (selectedRadioButtonId == R.id.high_quality) { //high quality
                    AudioMethodUtil.startDownloadJob(downloadJob, true, song)
                }
            }
            else -> {
                val thumbnailMap = CustomPlaylistHomeActivity.videoThumbnailMap

                // For this action, view is the name EditText, other is the playlist to rename (or
                // null to create one), another is the activity, and callback is an optional lambda
                // that receives the new name.
                val activity = another as CustomPlaylistHomeActivity


                //creating and update playlist
                val playlistNameEditText = view as EditText
                var playlistName = playlistNameEditText.text.toString()
                // trim characters <= ' ' from both ends
                var st = 0
                var end = playlistName.length - 1
                var isEnd = false
                while (st <= end) {
                    val index = if (!isEnd) st else end
                    // True for a space and for every control character below it.
                    val flag: Boolean = playlistName[index].code - 0x0020 <= 0
                    if (!isEnd) {
                        if (!flag) {
                            isEnd = true
                        } else {
                            st++
                        }
                    } else {
                        if (!flag) {
                            break
                        }
                        end--
                    }
                }
                playlistName = playlistName.subSequence(st, end + 1).toString()
                // An empty name makes no database change, but the keyboard is still hidden and the
                // more page is still opened below.
                if (!TextUtils.isEmpty(playlistName)) {
                    //Update playlist name
                    val playlist = other as CustomPlaylist?
                    if (playlist == null) {
                        //创建自定义播放列表
                        val dao = VideoDb.getInstance(activity).playlistDao()
                        val userId = com.bumptech.glide.e.k()
                        val lang = AppUtils.getApiLang()
                        val customPlaylist =
                            CustomPlaylist(userId, playlistName, lang, "", 3)
                        dao.e(customPlaylist)
                    } else {
                        // A playlist with status 0 is moved to 1 when renamed; any other status is
                        // kept.
                        if (playlist.status == 0) {
                            playlist.status = 1
                        }
                        playlist.playlistName = playlistName
                        val dao = VideoDb.getInstance(activity).playlistDao()
                        // The callback runs only on a rename, after dao.h, and never when a
                        // playlist is created.
                        dao.h(playlist)
                        (callback as ((String) -> Unit)?)?.invoke(playlistName)

                    }
                }
                KeyboardUtils.hideSoftInput(playlistNameEditText)
                // openMorePage is skipped when no MoreService instance is registered.
                val service = TaskHolder.lookupInstance(
                    MoreService::class.java
                )
                service?.openMorePage()
            }

        }
    }
}
