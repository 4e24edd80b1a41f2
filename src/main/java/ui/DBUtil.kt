package ui

import carbon.widget.ImageView
import android.widget.TextView
import org.elvanor.audio.R
import org.elvanor.audio.fragment.MineFragment

/** The header buttons of "my music" that edit mode shows or hides. */
object DBUtil {
    @JvmStatic fun getCancelView(fragment: MineFragment): TextView? = fragment.view?.findViewById(R.id.tv_cancel)
    @JvmStatic fun getNewView(fragment: MineFragment): ImageView? = fragment.view?.findViewById(R.id.iv_add)
    @JvmStatic fun getRecommendView(fragment: MineFragment): ImageView? = fragment.view?.findViewById(R.id.iv_edit_sheet)
}
