/*
 * Routes one click handler through six branches chosen by kind. Each branch casts the four untyped
 * constructor slots item, extra, view and owner to the types it expects. Kind 0 applies a
 * track-selection override to a media3 Player. Kind 1 asks the user to confirm a language switch,
 * 2 saves tracks into a song sheet, and 3 stops the reading-tip animations. Kind 4 handles a
 * bookshelf item by its download state, 5 opens a video, HTML article or URL article for a home
 * list item, and any other value plays a plan video and restarts its completion timer. Callers
 * must fill the slots to match kind, or the casts throw ClassCastException.
 */
package app.listener

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import app.callback.AddCallback
import app.events.AudioRoomProvider
import app.lifecycle.AppHelper
import app.reader.settings.TipPageSettings
import services.BookService
import services.VideoService
import app.tasks.TaskHolder
import app.util.CommonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.common.collect.ImmutableList
import java.util.Locale
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.SongSheetList
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.app.DialogClickListener
import org.elvanor.arch.app.LanguageActivity
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.dialog.AudioBaseBottomDialog
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.util.BookDownloadManager
import org.elvanor.book.view.BookTipsView
import org.elvanor.home.viewholder.BookCaseVH
import org.elvanor.home.viewholder.ThumbnailVH
import org.elvanor.plan.adapter.PlanCompleteTimer
import org.elvanor.plan.adapter.PlanContentAdapter
import org.elvanor.router.model.HomeBookModel
import org.elvanor.router.model.Video

/**
 * The four payload slots carry no type of their own; only kind fixes their meaning, so the same
 * slot holds a Player in one branch and a String in another.
 */
class ActionClickListener(
    val item: Any?,
    val extra: Any?,
    val view: Any?,
    val owner: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // mode is read before the command check, and only mode 0 updates the settings
                // label below.
                val quality = item as SharedStatement
                val position = quality.mode
                val player = extra as Player
                // If the player does not offer track-selection commands, nothing happens, not even
                // the dismiss on the control view.
                if (player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    val selection = owner as Selection
                    val parameters: TrackGroup = view as TrackGroup
                    // Builds on the current parameters so other settings are kept; the override
                    // pins the group to the single index in selection, and setTrackTypeDisabled
                    // with false re-enables that track type in case it had been disabled.
                    player.setTrackSelectionParameters(
                        player.getTrackSelectionParameters().buildUpon().setOverrideForType(
                            TrackSelectionOverride(
                                parameters,
                                ImmutableList.of(selection.index)
                            )
                        ).setTrackTypeDisabled(
                            selection.group.mediaTrackGroup.type, false
                        ).build()

                    )

                    val fallbackStream = selection.label
                    // Only mode 0 writes the label into slot 1; other modes change the selection
                    // without touching that array.
                    when (position) {
                        0 -> {
                            quality.settingsView.i.c[1] = fallbackStream
                        }
                    }
                    quality.controlView.v.dismiss()
                }

            }

            1 -> {
                val locale = item as Locale
                val activity = extra as LanguageActivity
                val viewHolder = view as ScreenViewHolder
                val adapter = owner as LanguageActivity.LanguageAdapter
                // Picking the locale already in use does nothing; otherwise the switch happens
                // only through the positive button's DialogClickListener with kind 0, which
                // receives the holder, adapter, locale and activity.
                if (AppUtils.currentLocale() != locale) {
                    //弹出提示框，确认是否要切换语言
                    val confirmDialog =
                        AlertDialogBuilder(activity, 0)
                    confirmDialog.title = AppUtils.getString(R.string.drawer_lan_switch_ensure)
                    confirmDialog.setPositiveButtonRes(
                        R.string.app_ensure,
                        DialogClickListener(
                            viewHolder,
                            adapter,
                            locale,
                            activity,
                            0
                        )
                    )
                    // Cancel passes a null listener, so it only closes the dialog.
                    confirmDialog.setNegativeButtonRes(R.string.app_cancel, null)
                    confirmDialog.show()

                }
            }

            2 -> {
                val datas = item as ArrayList<*>
                val songSheet = extra as SongSheet
                val dialog = view as AudioBaseBottomDialog

                // An empty list skips the DAO entirely but still dismisses, shows the success
                // toast and fires the callback.
                if (!datas.isEmpty()) {
                    val attributes: MutableList<SongSheetList> = ArrayList()
                    for (j in datas.indices) {
                        val track = datas[j] as Track
                        // Only tracks with deleteMark 0 are added; for example three tracks marked
                        // 0, 1, 0 yield two SongSheetList rows.
                        if (track.deleteMark == 0) {
                            val node = AudioRoomProvider.songSheetDao().createSongSheetList(
                                songSheet.id,
                                datas[j] as Track
                            )
                            attributes.add(node)
                        }
                    }
                    // All rows are saved in one call after the loop, passed as a fresh ArrayList.
                    AudioRoomProvider.songSheetDao().saveSongSheetLists(ArrayList(attributes))
                }
                dialog.dismiss()
                ToastUtils.showShort(R.string.video_add_success)
                // owner may be null, in which case no callback runs.
                val callback = owner as AddCallback?
                callback?.onAdded()
            }

            3 -> {
                val animator1 = item as ValueAnimator
                val animator2 = extra as ValueAnimator
                val animator3 = view as ValueAnimator
                val tipsView = owner as BookTipsView
                // Listeners are removed before end() so that ending the animators does not fire
                // their end callbacks.
                animator1.removeAllListeners()
                animator2.removeAllListeners()
                animator3.removeAllListeners()
                animator1.end()
                animator2.end()
                animator3.end()

                // The view is hidden only after all three animators have been ended.
                tipsView.visibility = View.GONE

                // firstRead is cleared on a newly created TipPageSettings instance.
                val pageSettings = TipPageSettings();
                pageSettings.firstRead = false
            }

            4 -> {
                val book = item as HomeBookModel
                val viewHolder = extra as ScreenViewHolder
                val bookView = view as BookCaseVH
                val holder = owner as ScreenViewHolder

                // A book that is already downloaded gets state 3 on its state view and is added to
                // the book case without any network check.
                if (AppHelper.hasDownloadedBook(book.id)) {
                    app.events.AppUtils.findBookStateView(viewHolder).setDownState(3)

                    // lookupInstance may return null, in which case the add is skipped but the
                    // click is still logged; a null coverKey is passed as an empty string.
                    val bookService = TaskHolder.lookupInstance(BookService::class.java)
                    bookService?.addToBookCase(
                        book.cover,
                        book.id,
                        book.summary,
                        book.title,
                        bookView.category,
                        bookView.coverKey ?: ""
                    )
                    AppUtils.logBookClick(book.title)

                } else {
                    val bookService = TaskHolder.lookupInstance(BookService::class.java)
                    if (bookService != null) {
                        // If a download task for this id already exists, downloadBook is called
                        // with holder and the handler returns before the state checks.
                        if (BookDownloadManager.Companion.findTask(book.id) != null) {
                            TaskHolder.lookupInstance(BookService::class.java)
                                ?.downloadBook(book.id, holder)
                            return
                        }
                    }

                    // states 1 and 2 need no action
                    if (app.events.AppUtils.findBookStateView(viewHolder)
                            .state == 2 || app.events.AppUtils.findBookStateView(
                            viewHolder
                        ).state == 1
                    ) {
                    } else if (app.events.AppUtils.findBookStateView(viewHolder).state == 3) {
                        // State 3 repeats the downloaded-book add-to-case path but leaves the
                        // state view unchanged.
                        val bookService = TaskHolder.lookupInstance(BookService::class.java)
                        if (bookService != null) {
                            bookService.addToBookCase(
                                book.cover,
                                book.id,
                                book.summary,
                                book.title,
                                bookView.category,
                                bookView.coverKey ?: ""
                            )
                        }
                        AppUtils.logBookClick(book.title)

                    } else {
                        // Any other state starts a new download, but only when the network is
                        // connected; offline, a toast is shown and the handler returns.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort(R.string.app_no_internet)
                            return
                        }
                        if (TaskHolder.lookupInstance(BookService::class.java) != null) {
                            // The service lookup serves only as a presence check; the download
                            // itself goes through BookDownloadManager.
                            BookDownloadManager.Companion.startDownload(book.id, holder)
                        }
                    }
                }
            }

            5 -> {
                // This local item shadows the constructor's item property within the branch.
                val item = item as HomeNormalModel.ListBean
                val holder = view as ThumbnailVH
                val type = owner as String?

                if (item.videoId?.isNotEmpty() == true) {
                    // A non-empty videoId takes priority over every book and link field.
                    val videoService = TaskHolder.lookupInstance(VideoService::class.java)
                    if (videoService != null) {
                        app.events.AppUtils.playVideo(videoService, item.videoId, type)
                    }
                } else {
                    var bookId = item.bookId
                    // chapterId is considered only when bookId is non-empty, and both must be
                    // non-empty to open the HTML article.
                    var chapterId = if (bookId?.isNotEmpty() == true) {
                        item.chapterId
                    } else {
                        null
                    }
                    if (bookId?.isNotEmpty() == true && chapterId?.isNotEmpty() == true) {
                        val bookService = TaskHolder.lookupInstance(BookService::class.java)
                        bookService?.openHtmlArticle(item.bookId, item.chapterId, item.share)
                    } else {
                        // Link choice order is imageBaseUrl unless source is Poke or Return, then
                        // lastVideoId, then lastPlaylistId, and a non-empty htmlPath overrides all
                        // of them; for example, source Poke with lastVideoId v1 and no htmlPath
                        // gives link v1.
                        var link: String? = null
                        val source = extra as String?
                        val overrideUrl: String? = holder.imageBaseUrl
                        if ((!"Poke".equals(source) && !"Return".equals(source)) && overrideUrl?.isNotEmpty() == true) {
                            link = holder.imageBaseUrl
                        }
                        if (link == null || link.isEmpty()) {
                            link = if (!holder.lastVideoId.isNullOrEmpty()) {
                                holder.lastVideoId
                            } else {
                                holder.lastPlaylistId
                            }
                        }
                        if (!item.htmlPath.isNullOrEmpty()) {
                            link = item.htmlPath
                        }
                        val bookService = TaskHolder.lookupInstance(BookService::class.java)
                        if (bookService != null) {
                            // The final URL is a fixed prefix, then link, then item.name.
                            val url = "https://api.example" + link + item.name
                            bookService.openUrlArticle(url, holder.pageName, "", item.share, item.id)
                        }
                    }
                }

                // Logged on every path of this branch, even when no service is found; a null title
                // is logged as empty.
                AppUtils.logItemClick(holder.sectionTitle, item.title ?: "")
            }

            else -> {
                val list = item as PlanContentEntity
                val overrideUrl = extra as Video
                val viewHolder = view as ScreenViewHolder
                val adapter = owner as PlanContentAdapter

                val title = list.getTitle()
                val bundle = Bundle()
                com.google.android.gms.measurement.internal.a_2.d(
                    "\u8bed\u8a00",
                    "\u89c6\u9891\u6807\u9898",
                    bundle,
                    title
                ).a(bundle, "\u8ba1\u5212\u8be6\u60c5\u9875\u64ad\u653e\u89c6\u9891")
                // The video opens through CommonUtils with the video's id; the looked-up service
                // only decides whether to open it.
                val videoService = TaskHolder.lookupInstance(VideoService::class.java)
                if (videoService != null) {
                    CommonUtils.openVideoPlayer(overrideUrl.getId())
                }

                // restart the completion timer while the item still shows its complete marker
                if (viewHolder.itemView.findViewById<View>(org.elvanor.plan.R.id.opt_iv_complete) != null && NetworkUtils.isConnected()) {
                    // Any running timer on the adapter is cancelled first, so only one
                    // PlanCompleteTimer is kept per adapter; the new one is stored after start().
                    if (adapter.countDownTimer != null) {
                        adapter.countDownTimer!!.cancel()
                    }
                    adapter.countDownTimer =
                        PlanCompleteTimer(2, viewHolder, list, adapter).start()
                }

            }
        }
    }
}
