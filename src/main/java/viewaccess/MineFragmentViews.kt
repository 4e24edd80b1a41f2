package viewaccess

import app.room.cursor.ViewHelpers
import com.belbedor.StickyHeadContainer
import org.elvanor.audio.fragment.MineFragment

/** The sticky header of "my music". */
object MineFragmentViews {
    @JvmStatic fun getStickyHeadContainer(fragment: MineFragment): StickyHeadContainer? = ViewHelpers.findStickyHeadContainer(fragment)
}
