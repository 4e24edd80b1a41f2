/*
 * Carries out a dialog's confirm action, choosing one of seven branches by the type code fixed at
 * construction. The view and exist arguments are untyped and are cast inside each branch, so the
 * pair passed in must match the type or the click throws ClassCastException. The clicked button
 * index is never read, and only branch 1 dismisses the dialog itself.
 */
package com.example.newbiechen.ireader.widget.page

import android.app.Activity
import android.content.DialogInterface
import android.text.Spannable
import android.widget.RadioGroup
import app.events.AudioRoomProvider
import app.room.cursor.ViewHelpers
import app.helper.AppViewUtils
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.popup.AudioDetailMorePopup
import org.elvanor.book.BookReadActivity
import org.elvanor.more.db.UserContext
import org.elvanor.more.util.AppScoreManager
import org.elvanor.video.CustomPlaylistHomeActivity
import org.elvanor.video.db.VideoDb
import services.MoreService
import app.span.NoteSpan
import app.tasks.TaskHolder
import textutil.removeSpans

class PageActionListener(
    val type: Int,
    val view: Any,
    val exist: Any
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        when (type) {
            0 -> {
                val pageView = view as PageView
                val note = exist as Note
                // Asks removeSpans to drop NoteSpan instances between the note's start and end
                // offsets, then refreshes the scroll position; when the page has no text the
                // removal is skipped but the refresh still runs.
                pageView.text?.removeSpans(
                    NoteSpan::class.java, note.offsetStart, note.offsetEnd
                )
                pageView.refreshScrollPosition()
            }

            1 -> {
                val songUtil = exist as AudioMethodUtil
                // Maps the checked radio button to a code for downloadAtPosition: low_quality
                // gives 1 and high_quality gives 2. With neither checked, nothing downloads, but
                // the dialog still closes.
                when ((view as RadioGroup).checkedRadioButtonId) {
                    R.id.low_quality -> {
                        songUtil.downloadAtPosition(1)
                    }

                    R.id.high_quality -> {
                        songUtil.downloadAtPosition(2)
                    }
                }
                dialog.dismiss()
            }

            2 -> {
                val pop = view as AudioDetailMorePopup
                val id = exist as String
                // dialogType picks the list the popup's track is removed from, and an unknown type
                // does nothing. The recent and sheet cases assert that track is non-null, while
                // collect passes it as it is, together with false.
                when (pop.dialogType) {
                    "recent" -> {
                        AudioRoomProvider.dataSource().deleteRecentPlayTracks(
                            AppViewUtils.singletonList2(pop.track!!)
                        )
                    }

                    "collect" -> {
                        AudioMethodUtil.getInstance().collectTrack(
                            pop.track,
                            false
                        )
                    }

                    "sheet" -> {
                        // An empty sheet id skips the data-source call entirely.
                        if (id.isNotEmpty()) {
                            AudioRoomProvider.dataSource().removeTracksFromSheet(
                                id,
                                AppViewUtils.singletonList2(pop.track!!)
                            )
                        }
                    }
                }
            }

            3 -> {
                (view as BookReadActivity)
                    .clearSearchHighlight(exist as Spannable)
            }

            4 -> {
                val arcBottomTitle = view as FastScreenListAdapter<*>
                val screenViewHolder = exist as ScreenViewHolder
                // The note is looked up at the holder's layoutPosition at click time, not when the
                // dialog was built.
                ViewHelpers.deleteNote(
                    BookDatabase.instance.getReadRecordDao(),
                    arcBottomTitle.getItem(screenViewHolder.layoutPosition) as Note
                )
            }

            5 -> {
                val scoreMgr = view as AppScoreManager
                // Opens the store listing from the given activity, then logs a rate-us event with
                // a fixed label.
                scoreMgr.openStoreListing(exist as Activity)
                org.elvanor.arch.util.GAEventSendUtil.logRateUs("评分")
            }

            else -> {
                val playlistDetailActivity = view as CustomPlaylistHomeActivity
                val customPlaylist = exist as CustomPlaylist
                VideoDb.getInstance(playlistDetailActivity).customPlaylistDao()
                    .let {
                        // The playlist is kept and marked with status 2 only when its status is
                        // not 3, TaskHolder reports MoreService, and the user is verified. In
                        // every other case the row is deleted; for example, an unverified user
                        // always takes the delete path.
                        if (customPlaylist.status != 3 && TaskHolder.isRunning(
                                MoreService::class.java
                            ) != null && UserContext.isVerified
                        ) {
                            customPlaylist.status = 2
                            it.update(customPlaylist)
                        } else {
                            it.delete(customPlaylist)
                        }
                    }
            }
        }
    }
}
