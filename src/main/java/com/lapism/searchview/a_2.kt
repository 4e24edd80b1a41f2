package com.lapism.searchview

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.music.PlaybackController
import app.tasks.TaskHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import kotlin.jvm.internal.Ref
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.AudioTheme
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.GospelTruthDetailResult
import org.elvanor.arch.api.model.HomeChristUtterancesModel
import org.elvanor.arch.api.model.HomePostModel
import org.elvanor.arch.api.model.HomeVideoModel
import org.elvanor.arch.api.model.PlanHomeModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.AudioNewHymnAdapter
import org.elvanor.audio.Adapter.AudioOfflineAdapter
import org.elvanor.audio.Adapter.AudioSheetAdapter
import org.elvanor.audio.Adapter.SheetHolderViewPair
import org.elvanor.audio.Adapter.AudioThemeAdapter
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.fragment.AddToPlaylistFragment
import org.elvanor.audio.popup.AudioPlaylistDialog
import org.elvanor.audio.popup.EditPlaylistClickListener
import org.elvanor.audio.popup.EditPlaylistPopup
import org.elvanor.book.BookHelper
import org.elvanor.book.BookListActivity
import org.elvanor.book.BookReadActivity
import org.elvanor.book.PageBookmarkAction
import org.elvanor.book.ProviderHub
import org.elvanor.cag.app.serviceProvider.BookServiceImpl
import org.elvanor.home.GospelTrueListActivity
import org.elvanor.home.GospelWitnessListActivity
import org.elvanor.home.viewholder.BookCaseVH
import org.elvanor.home.viewholder.VideoCategoryVH
import org.elvanor.plan.adapter.DayAdapter
import org.elvanor.plan.adapter.PlanCollectAdapter
import org.elvanor.router.model.HomeBookModel
import org.elvanor.router.model.Video
import app.events.AudioRoomProvider
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import playback.VideoServiceExt
import player.PlayerHelper
import services.BookService
import services.VideoService

/**
 * The app's click listeners merged into one class: mode selects the job, and a and b are what
 * that job's screen hands in (see each branch). A mode with no branch does nothing.
 */
class a_2(private val mode: Int, private val a: Any?, private val b: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            // New hymns row: the video icon plays the track's video.
            3 -> {
                val adapter = a as AudioNewHymnAdapter
                val holder = b as RecyclerView.ViewHolder
                AudioMethodUtil.playVideo(adapter.tracks[holder.layoutPosition])
            }
            // Offline list: the swiped-in delete button asks before deleting that album.
            4 -> {
                val adapter = a as AudioOfflineAdapter
                val holder = b as RecyclerView.ViewHolder
                adapter.activity.showDeleteAlbumDialog(holder.layoutPosition)
            }
            // My music: a song sheet's "more" button offers rename and delete in a popup.
            5 -> {
                val itemView = a as View
                val holder = b as AudioSheetAdapter.SongSheetsViewHolder
                val popup = EditPlaylistPopup(itemView.context)
                val pair = SheetHolderViewPair(holder, itemView)
                popup.renameView?.setOnClickListener(EditPlaylistClickListener(popup, pair, 0))
                popup.deleteView?.setOnClickListener(EditPlaylistClickListener(popup, pair, 1))
                popup.w(itemView.findViewById<ImageView>(org.elvanor.audio.R.id.iv_more))
            }
            // Theme picker: the tapped theme becomes the selected one; the confirm button applies it.
            6 -> {
                val holder = b as RecyclerView.ViewHolder
                val adapter = a as? AudioThemeAdapter ?: return
                val position = holder.layoutPosition
                val themes: List<AudioTheme> = adapter.themes
                if (position < 0 || position >= themes.size || position == adapter.selectedPosition) return
                val old = adapter.selectedPosition
                if (old in themes.indices) {
                    themes[old].selected = 0
                    adapter.notifyItemChanged(old)
                }
                themes[position].selected = 1
                adapter.selectedPosition = position
                adapter.notifyItemChanged(position)
            }
            // Player: the queue button shows the play queue, as a popup on large screens.
            7 -> {
                val activity = a as AudioPlayerActivity
                val page = b as View
                if (AppUtils.isLargeScreen()) {
                    activity.playlistPopup = AudioMethodUtil.showPlaybackPopup(
                        activity, page.findViewById<ImageView>(org.elvanor.audio.R.id.iv_player_queue))
                } else {
                    AudioPlaylistDialog(activity).show()
                }
            }
            // Add to playlist (tablet sheet): the chosen tracks go into the tapped song sheet.
            8 -> {
                val fragment = a as AddToPlaylistFragment
                val sheet = b as SongSheet
                val tracks = (fragment.songSheets as List<*>).filterIsInstance<Track>()
                val dataSource = AudioRoomProvider.getMineDataSource()
                dataSource.saveSongSheetLists(ArrayList(tracks.map { dataSource.createSongSheetList(sheet.id, it) }))
                fragment.dismiss()
                ToastUtils.showShort(R.string.video_add_success)
            }
            // Reader: the bookmark tab toggles the page's bookmark, unless its animation still runs.
            10 -> {
                val animating = a as Ref.BooleanRef
                val activity = b as BookReadActivity
                if (animating.element) return
                val checked = !activity.findViewById<FrameLayout>(org.elvanor.book.R.id.fl_bookmark).isSelected
                PageBookmarkAction(activity).invoke(checked)
                activity.findViewById<FrameLayout>(org.elvanor.book.R.id.fl_bookmark).isSelected = checked
            }
            // Gospel truth list: a video item opens the recommend player.
            15 -> {
                val item = a as GospelTruthDetailResult.ListBeanX.ListBeen
                val activity = b as GospelTrueListActivity
                if (TaskHolder.getDefaultImpl(VideoService::class.java) as VideoService? != null) {
                    PlayerHelper.startRecommendPlayer(item.videoId ?: "", item.id ?: "", activity.intent.getStringExtra("mode") ?: "")
                }
                AppUtils.logVideoClick(activity.intent.getStringExtra("title") ?: "", item.title ?: "")
            }
            // Gospel witness list: a playlist video opens in the player.
            16 -> {
                val video = a as Video
                val activity = b as GospelWitnessListActivity
                val videoService = TaskHolder.getDefaultImpl(VideoService::class.java) as VideoService?
                if (videoService != null) {
                    VideoServiceExt.openVideo(videoService, video.id, activity.intent.getStringExtra("mode"))
                }
                AppUtils.logVideoClick(activity.intent.getStringExtra("title") ?: "", video.title)
            }
            // Gospel witness list: an article opens as a book chapter when it has one, else as an HTML article.
            17 -> {
                val activity = a as GospelWitnessListActivity
                val item = b as HomePostModel.ArticleListBean
                val bookService = TaskHolder.getDefaultImpl(BookService::class.java) as BookService?
                if (!item.bookId.isNullOrEmpty() && !item.pieceId.isNullOrEmpty()) {
                    (bookService as BookServiceImpl?)?.openChapter(item.bookId, item.pieceId, item.share)
                } else if (bookService != null) {
                    BookHelper.openHtmlArticle(
                        "https://appserver.example" + (activity.intent.getStringExtra("articleUrl") ?: "") + item.name,
                        item.id,
                        activity.intent.getStringExtra("mode") ?: "",
                        activity.intent.getStringExtra("cssUrl") ?: "",
                        item.share ?: ""
                    )
                }
                AppUtils.logArticleClick(activity.intent.getStringExtra("title") ?: "", item.title)
            }
            // Home book case: "read more" lists all books of the section.
            21 -> {
                val model = a as HomeChristUtterancesModel
                val holder = b as BookCaseVH
                val bundle = Bundle()
                bundle.putString("title", model.title)
                bundle.putString("category", holder.category)
                bundle.putString("coverPath", holder.coverKey)
                bundle.putParcelableArrayList("bookList", ArrayList(model.list.filterIsInstance<HomeBookModel>()))
                ActivityUtils.startActivity(bundle, BookListActivity::class.java)
            }
            // Home video section: "read more" opens its playlist.
            24 -> {
                val model = a as HomeVideoModel
                val holder = b as VideoCategoryVH
                com.facebook.appevents.cloudbridge.AppHelpers.openPlaylist(model.title, model.playlist, holder.emptyValue == "home")
            }
            // Home video section: the header video opens in the player.
            25 -> {
                val adapter = a as VideoCategoryVH.VideoAdapter
                val holder = b as VideoCategoryVH
                val video = adapter.selectedVideo ?: return
                val videoService = TaskHolder.getDefaultImpl(VideoService::class.java) as VideoService?
                if (videoService != null) {
                    VideoServiceExt.openVideo(videoService, video.id, holder.emptyValue)
                }
                AppUtils.logVideoClick(holder.title, video.title)
            }
            // Plan home: a category tile opens that category's plan list.
            26 -> {
                val holder = a as ScreenViewHolder
                val item = b as PlanHomeModel.CategoryBean
                com.bumptech.glide.e.U(holder.itemView.context, item.id, item.title)
                AppUtils.logPlanCategoryClick(item.title)
            }
            // Plan detail: the tapped day becomes the selected one and is scrolled into view.
            27 -> {
                val adapter = a as DayAdapter
                val holder = b as RecyclerView.ViewHolder
                val position = holder.layoutPosition
                if (position < 0 || position == adapter.selectedPosition) return
                val old = adapter.selectedPosition
                adapter.selectedPosition = position
                adapter.notifyItemChanged(old)
                adapter.notifyItemChanged(position)
                adapter.detailFragment?.centerDay(position)
                adapter.detailFragment?.onDaySelected(position)
            }
            // Collected plans: the row opens the plan.
            28 -> {
                val holder = a as ScreenViewHolder
                val item = b as PlanEntity
                AppUtils.logPlanClick(item.title, "")
                ProviderHub.openPlanDetail(holder.itemView.context, item.id, item.title, item.imageName)
            }
            // Collected plans: the delete button removes the plan from the collection.
            29 -> {
                val adapter = a as PlanCollectAdapter
                adapter.deletePlan(b as PlanEntity)
            }
        }
    }
}
