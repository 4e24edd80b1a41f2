package viewaccess

import com.belbedor.StickyHeadContainer
import org.elvanor.audio.R
import org.elvanor.audio.fragment.MineFragment

/** The sticky header of "my music". */
object MineFragmentViews {
    @JvmStatic fun getStickyHeadContainer(fragment: MineFragment): StickyHeadContainer? = fragment.view?.findViewById(R.id.shc)
}
