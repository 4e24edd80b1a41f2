package org.elvanor.audio.Adapter

import android.app.Activity
import android.content.Context
import android.view.View
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.popup.AudioDetailMoreDialog
import org.elvanor.audio.popup.AudioDetailMorePopup
import org.elvanor.book.BookDetailActivity
import org.elvanor.book.BookHelper
import org.elvanor.book.readsettings.ReadSettingsPopup
import org.elvanor.cag.app.serviceProvider.BookServiceImpl
import org.elvanor.cag.app.serviceProvider.MoreServiceImpl
import org.elvanor.home.viewholder.BaseHomeViewHolder
import org.elvanor.home.viewholder.ListWithHeaderVH
import org.elvanor.home.viewholder.NumberTitleVH
import org.elvanor.home.viewholder.ThumbnailVH
import org.elvanor.home.viewholder.VideoCategoryVH
import org.elvanor.more.PrivacyConfig
import razerdp.custom.ThreeDotPopup

/** The sermons row's "more" button opens the sermon album list, as the mine screen's entry 0 does. */
typealias AudioHomeClickListener = NavClickListener

/** The row type of a recent-list track holder. */
val AudioRecentAdapter.TrackViewHolder.trackType: Int
    get() = itemViewType

val ReadSettingsPopup.Companion.DEFAULT_VALUE: Int
    get() = 0

/** The tracks handed to the multiple-choice screen. */
var AudioMethodUtil.trackList: ArrayList<Track?>?
    get() = selectedTracks?.let { ArrayList<Track?>(it) }
    set(value) {
        selectedTracks = value?.filterNotNull()?.let { ArrayList(it) }
    }

/** A track's more popup shown at its three-dot icon, and closed. */
fun ThreeDotPopup.showAt(anchor: View) = w(anchor)

fun ThreeDotPopup.dismissPopup() = dismiss()

/** The more popup of a track in the playing list; it is re-targeted by [reset]. */
fun AudioDetailMorePopup(context: Context, anchor: View, track: Track, position: Int) =
    AudioDetailMorePopup(context as Activity, track, "online", "")

fun AudioDetailMorePopup.setReturnResultListener(listener: () -> Unit) =
    setOnDismissListener(object : razerdp.basepopup.BasePopupWindow.OnDismissListener() {
        override fun onDismiss() = listener()
    })

fun AudioDetailMorePopup.clear() {
    track = null
}

fun AudioDetailMorePopup.reset(track: Track, position: Int, anchor: View) {
    this.track = track
}

fun AudioDetailMorePopup.show(anchor: View) = w(anchor)

/** The more dialog of a track in an album's list. */
fun AudioDetailMoreDialog(context: Context, type: String, track: Track, position: Int) =
    AudioDetailMoreDialog(context as Activity, track, "online", "")

fun AudioDetailMoreDialog.setReturnResultListener(listener: () -> Unit) =
    setOnDismissListener { listener() }

fun AudioDetailMoreDialog.clear() {
    track = null
}

fun AudioDetailMoreDialog.show(track: Track, position: Int, anchor: View) {
    this.track = track
    setup()
    show()
}

/** The home page's mode the holder was bound in ("home", "news", "soul" ...). */
val BaseHomeViewHolder.mode: String
    get() = emptyValue

/** The block's title, under which its clicks are logged. */
val ListWithHeaderVH.pageTitle: String
    get() = itemView.findViewById<android.widget.TextView>(org.elvanor.home.R.id.tv_mode_title).text.toString()

val NumberTitleVH.categoryTitle: String
    get() = sectionTitle

val NumberTitleVH.bookType: String
    get() = type

val ThumbnailVH.categoryTitle: String
    get() = sectionTitle

val VideoCategoryVH.categoryTitle: String
    get() = title

/** The image and article base paths the list screens build their addresses from. */
val ThumbnailVH.imageUrl: String
    get() = categoryPath

val ThumbnailVH.articleUrl: String
    get() = imageBaseUrl

/** Opens a book's detail screen; the home block's kind is not shown there. */
fun BookServiceImpl.openBook(
    cover: String?, bookId: String?, summary: String, title: String, category: String, bookType: String
) = BookDetailActivity.start(BookCaseBook(cover ?: "", bookId ?: "", summary, title, "", category, ""))

/** The playlists screens read VideoDb's live rows, which the update already refreshed. */
fun MoreServiceImpl.notifyPlaylistChanged() = Unit

/** The privacy settings of the platforms a user allows. */
fun BookHelper.Companion.getServerManager(): PrivacyConfig = BookHelper.moreInstance

fun PrivacyConfig.allowPlatformBroadcast(platform: String, allowed: Boolean) = setPlatformAllowed(platform, allowed)

/** facebook-common's link content from the share sheet's builder. */
fun ShareLinkContent(builder: fbshare.LinkContentBuilder, marker: Any?): com.facebook.share.model.ShareLinkContent = builder.build()

/** A list screen's title, as its opener passed it; its clicks are logged under it. */
val Activity.pageTitle: String
    get() = intent.getStringExtra("title") ?: ""

@JvmName("pageTitleOf")
fun Activity.getPageTitle(): String = pageTitle

/** The id a recommended video opens under (the row's other id). */
val org.elvanor.arch.api.model.HomeThreeTruthsData.VideoListBean.id: String
    get() = otherId
