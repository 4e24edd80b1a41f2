/*
 * Dispatches a list-row click by kind to one of five targets. It can switch the cache menu's
 * stream, pass a chat entry to a click callback, report a book-menu mode, notify a three-dot popup
 * selection, or open an About Us link. position indexes into the target's list. target must be the
 * type its kind expects, or the cast fails.
 */
package app.listener

import android.view.View
import android.widget.ImageView
import playerui.PlayerControlInternals as PlayerControlView
import org.lorsavan.livechat.PlatformImageBinder
import org.lorsavan.livechat.ChatBean
import org.lorsavan.livechat.ChatModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.view.BookMenuDialog
import org.elvanor.more.SelectableListHolder
import org.elvanor.router.model.AboutUsModel
import razerdp.custom.ThreeDotListPopup

class ListClickListener(val position: Int, val kind: Int, val target: Any) :
    View.OnClickListener {

    /**
     * The ImageView argument is ignored; this constructor only lets callers pass target first.
     */
    constructor(target: Any, view: ImageView, position: Int, kind: Int) : this(position, kind, target)

    override fun onClick(view: View?) {
        when (kind) {

            KIND_CACHE_MENU_SWITCH_QUALITY -> {
                val menu = target as CacheStorage
                // Re-selecting the current index changes nothing, but the dismiss below still
                // runs.
                if (position == menu.selectedIndex) {
                    //checked no action
                } else {
                    val video = menu.playerView
                    val streams = menu.options
                    PlayerControlView.b(video, streams[position])
                }
                menu.playerView.v.dismiss()
            }

            KIND_CHAT_MODEL_LIST -> {
                val item = target as PlatformImageBinder
                val list = item.extra as ChatModel
                // position must be within other; an out-of-range index throws before the callback
                // runs.
                val data = list.other[position] as ChatBean
                item.click?.invoke(data)
            }

            KIND_BOOK_MEMU_MODE -> {
                val dialog = target as BookMenuDialog
                // A null listener is skipped, yet the dialog is dismissed regardless.
                dialog.modeListener?.invoke(position)
                dialog.dismiss()
            }

            KIND_THREE_DOT_LIST -> {
                val dialog = target as ThreeDotListPopup
                val onItemSelectListener = dialog.onItemSelected
                onItemSelectListener?.invoke(dialog, position)
                dialog.k()
            }
            //@About Us
            else -> {
                // Any kind outside 0 to 3 lands here.
                val holder = target as SelectableListHolder
                val clickLink = (holder.items[position] as AboutUsModel.AboutLinkBean).link
                AppUtils.openLink(clickLink)
            }
        }
    }

    companion object {
        private const val KIND_CACHE_MENU_SWITCH_QUALITY = 0
        private const val KIND_CHAT_MODEL_LIST = 1
        private const val KIND_BOOK_MEMU_MODE = 2
        private const val KIND_THREE_DOT_LIST = 3
    }
}
