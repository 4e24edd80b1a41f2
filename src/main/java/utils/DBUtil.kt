package utils

import android.view.View
import org.elvanor.audio.fragment.MineFragment

/**
 * The "my music" header views by the part they play in edit mode: the cancel text shows while
 * editing, the add and edit-sheet buttons show otherwise.
 */
object DBUtil {
    @JvmStatic fun getEditModeView(fragment: MineFragment): View? = ui.DBUtil.getCancelView(fragment)
    @JvmStatic fun getNormalModeView(fragment: MineFragment): View? = ui.DBUtil.getNewView(fragment)
    @JvmStatic fun getNormalModeExtraView(fragment: MineFragment): View? = ui.DBUtil.getRecommendView(fragment)
}
