package app.helper

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dralenor.lyricview.SongLrcView
import com.lapism.searchview.SearchView
import okhttp3.Request
import okhttp3.Response
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.arch.api.util.SourceInfo
import org.elvanor.arch.util.isInsiderUser
import org.elvanor.audio.AudioMusicController
import org.elvanor.book.BookCaseFragment
import org.json.JSONObject
import org.elvanor.audio.R as AudioR
import org.elvanor.plan.R as PlanR

/**
 * The views of the audio player, audio search and plan detail screens, the books of the
 * bookcase, and the keys and writes of the API response cache.
 */
object AppViewUtils {
    // Audio player page and screen

    @JvmStatic
    fun getThemeImage(activity: Activity): carbon.widget.ImageView = activity.findViewById(AudioR.id.iv_bg_player)

    @JvmStatic
    fun getProgressBar(activity: Activity): SeekBar = activity.findViewById(AudioR.id.bar_player_progress)

    @JvmStatic
    fun getCurrentTimeText(activity: Activity): TextView = activity.findViewById(AudioR.id.tv_player_time_now)

    @JvmStatic
    fun getLrcView(page: View): SongLrcView = page.findViewById(AudioR.id.view_player_lrc)

    @JvmStatic
    fun findPlayerLrcView(page: View): SongLrcView? = page.findViewById(AudioR.id.view_player_lrc)

    @JvmStatic
    fun getAlbumView(page: View): carbon.widget.ImageView = page.findViewById(AudioR.id.iv_player_album)

    @JvmStatic
    fun getLrcLoadingBar(page: View): View = page.findViewById(AudioR.id.bar_player_lrc_loading)

    @JvmStatic
    fun getLrcHintText(page: View): TextView = page.findViewById(AudioR.id.tv_player_lrc_error)

    @JvmStatic
    fun getShareButton(page: View): ImageView = page.findViewById(AudioR.id.iv_player_share)

    @JvmStatic
    fun getDownloadButton(page: View): ImageView = page.findViewById(AudioR.id.iv_player_download)

    @JvmStatic
    fun getFavoriteButton(page: View): ImageView = page.findViewById(AudioR.id.iv_player_collect)

    // Audio search screen

    @JvmStatic
    fun findAudioMusicController(activity: Activity): AudioMusicController =
        activity.findViewById(AudioR.id.audio_music_controller)

    @JvmStatic
    fun findListRecycler(activity: Activity): RecyclerView = activity.findViewById(AudioR.id.rv_audio_search_list)

    @JvmStatic
    fun findSearchView(activity: Activity): SearchView = activity.findViewById(AudioR.id.search_view)

    // Plan detail screens

    @JvmStatic
    fun findArticleRecycler(fragment: Fragment): RecyclerView? = fragment.view?.findViewById(PlanR.id.rv_article)

    @JvmStatic
    fun findSecondaryRecycler(fragment: Fragment): RecyclerView? = fragment.view?.findViewById(PlanR.id.rv_video)

    @JvmStatic
    fun findPlanCompleteLayout(fragment: Fragment): View? = fragment.view?.findViewById(PlanR.id.plan_complete)

    @JvmStatic
    fun findCollectionCheckBox(fragment: Fragment): CheckBox? = fragment.view?.findViewById(PlanR.id.cb_collection)

    @JvmStatic
    fun findMenuImage(fragment: Fragment): View? = fragment.view?.findViewById(PlanR.id.iv_menu)

    /** Whether the activity's theme makes its window translucent. */
    @JvmStatic
    fun isActivityTranslucent(activity: Activity): Boolean {
        val attrs = activity.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
        try {
            return attrs.getBoolean(0, false)
        } finally {
            attrs.recycle()
        }
    }

    // Lists

    @JvmStatic
    fun <T> singletonList(item: T): ArrayList<T> = arrayListOf(item)

    @JvmStatic
    fun <T> singletonList2(item: T): ArrayList<T> = arrayListOf(item)

    // Bookcase

    /** The books of the last loaded bookcase, or none before it loads. */
    @JvmStatic
    fun getBookCaseBooks(): List<BookCaseBook> = BookCaseFragment.cachedModel?.list ?: emptyList()

    /** The bookcase books the current user may see: insider books only for insiders. */
    @JvmStatic
    fun getVisibleBookList(): List<BookCaseBook> =
        getBookCaseBooks().run { if (isInsiderUser) this else filterNot { it.insider } }

    // API response cache

    /** The cache key of a home page type's list, for writing and for clearing alike. */
    @JvmStatic
    fun mapHomeTypeToEndpoint(type: String?): String = "getHomeNewMode_$type"

    @JvmStatic
    fun getModeFileName(mode: String?): String = mapHomeTypeToEndpoint(mode)

    @JvmStatic
    fun getPath(request: Request): String = request.url.encodedPath

    /** The request with its version query parameter set to [version]. */
    @JvmStatic
    fun withVersion(request: Request, version: String): Request =
        request.newBuilder()
            .url(request.url.newBuilder().setQueryParameter("version", version).build())
            .build()

    /**
     * Stores a successful response's body as the newest cache entry. Only a JSON object is kept;
     * returns whether it was stored. The response's own body stays readable.
     */
    @JvmStatic
    fun saveCache(response: Response, request: Request, info: SourceInfo): Boolean {
        if (!response.isSuccessful) return false
        return try {
            val body = response.peekBody(Long.MAX_VALUE).string()
            if (body.isBlank()) return false
            JSONObject(body)
            info.writeCache(body)
            true
        } catch (e: Exception) {
            false
        }
    }
}
