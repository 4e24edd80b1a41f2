package listeners

import android.view.View
import app.tasks.TaskHolder
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.cag.app.serviceProvider.BookServiceImpl
import org.elvanor.home.viewholder.ThumbnailVH
import playback.VideoServiceExt
import services.BookService
import services.VideoService
import views.getModeTitleView

/**
 * Click on a row of a home thumbnail section: a video plays within its playlist; any other item
 * opens its book chapter when it names one, else its article page. The section title is logged.
 */
class ItemClickAction(
    val item: HomeNormalModel.ListBean,
    val category: String?,
    val holder: ThumbnailVH,
    val playlistId: String?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val sectionTitle = holder.getModeTitleView().text?.toString()
        if (!item.videoId.isNullOrEmpty()) {
            val videoService = TaskHolder.getDefaultImpl(VideoService::class.java) as VideoService?
            if (videoService != null) {
                VideoServiceExt.openVideo(videoService, item.videoId, playlistId ?: "")
            }
            AppUtils.logVideoClick(sectionTitle, item.title)
        } else {
            val bookService = TaskHolder.getDefaultImpl(BookService::class.java) as BookService?
            if (bookService != null) {
                if (!item.bookId.isNullOrEmpty() && !item.chapterId.isNullOrEmpty()) {
                    (bookService as BookServiceImpl).openChapter(item.bookId, item.chapterId, item.share)
                } else {
                    // The page's folder as the rows' click of ActionClickListener (kind 5) takes it: the item's own,
                    // else the page's articles' (pokes' and returns' their own folders); then the item's name.
                    val folder = item.htmlPath.takeUnless { it.isNullOrEmpty() }
                        ?: holder.imageBaseUrl.takeUnless { it.isEmpty() || category == "Poke" || category == "Return" }
                        ?: holder.lastVideoId.ifEmpty { holder.lastPlaylistId }
                    (bookService as BookServiceImpl).openArticle(
                        "https://appserver.example" + folder + item.name, holder.emptyValue, "", item.share, item.id
                    )
                }
            }
            AppUtils.logArticleClick(sectionTitle, item.title)
        }
    }
}
