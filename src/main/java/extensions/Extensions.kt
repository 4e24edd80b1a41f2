package extensions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helper.AppViewUtils
import app.room.cursor.ViewHelpers
import carbon.custom.LoadingLayout
import com.belbedor.StickyHeadContainer
import org.elvanor.audio.fragment.AudioSearchSermonTranscriptFragment
import org.elvanor.audio.fragment.MineFragment
import org.elvanor.book.fragment.NetworkSearchFragment
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// Views looked up by id in the fragment, view or holder that the caller hands in; fragment
// look-ups give null while the fragment has no view.

fun NetworkSearchFragment.findBookListRecycler(): RecyclerView? = view?.findViewById(org.elvanor.book.R.id.rv_list)
fun NetworkSearchFragment.findBookLoadingLayout(): LoadingLayout? = view?.findViewById(org.elvanor.book.R.id.loading_layout)

/** The books on the user's bookcase. */
fun NetworkSearchFragment.getBookCaseBooks() = AppViewUtils.getBookCaseBooks()

fun AudioSearchSermonTranscriptFragment.findFragmentLoadingLayout(): LoadingLayout? =
    view?.findViewById(org.elvanor.audio.R.id.loading_layout)
fun AudioSearchSermonTranscriptFragment.findRecyclerViewInFragment(): RecyclerView? =
    view?.findViewById(org.elvanor.audio.R.id.rv_audio_search_list)
fun MineFragment.findRecyclerViewInFragment(): RecyclerView? = ViewHelpers.findRecyclerViewInFragment(this)
fun MineFragment.findStickyHeadContainer(): StickyHeadContainer? = ViewHelpers.findStickyHeadContainer(this)

fun View.findPublishDateText(): TextView = findViewById(org.elvanor.video.R.id.tv_video_publish_date)
fun View.findNextPlayText(): TextView = findViewById(org.elvanor.video.R.id.tv_next_play)

fun ScreenViewHolder.findTitleView(): TextView = itemView.findViewById(org.elvanor.plan.R.id.tv_title)

fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the layer that is not shown, so that only one chat layer is on screen. */
fun View.changeOneColor() {
    visibility = View.GONE
}

/** Shows the text, or hides the view when there is none. */
fun TextView.bindTextVisible(value: CharSequence?) {
    text = value
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}
