package org.elvanor.plan

import android.view.View
import razerdp.basepopup.BasePopupWindow
import razerdp.custom.ThreeDotPopup

// The plan detail screen's share and menu callbacks under the names its listeners use.

/** The plan's share text, as the share sheet asks for it. */
internal typealias ShareCallback = TitleProvider

/** A pick in the started plan's menu, handed on by position to [PlanDetailMenuClickListener]. */
class PopupWindowCallback(fragment: PlanDetailStartedFragment, anchorView: View?) : (Int, String) -> Unit {
    private val listener = PlanDetailMenuClickListener(fragment, anchorView)

    /** The menu the pick comes from (set by the menu as it is made). */
    lateinit var popup: BasePopupWindow

    override fun invoke(position: Int, title: String) = listener.invoke(popup, position)
}

/** The menu's content view, its items. */
val ThreeDotPopup.n: View get() = contentView
