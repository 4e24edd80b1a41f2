/*
 * Maps a drawer entry, picked by the kind fixed at construction, to a single action and hands that
 * action with the drawer to MoreHelper.closeAndStartActivity. The listener keeps no state of its
 * own, so each click on one instance takes the same path.
 */
package org.elvanor.more

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Each kind runs one action after the drawer closes: kind 0 runs OpenFeedbackAction. Only kind 3
 * passes helper on. Any kind above 9 runs OpenSettingsAction.
 */
class MoreDrawerClickListener(
    private val helper: MoreHelper,
    private val drawerLayout: DrawerLayout,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // kind is read on every click but never changes, so one instance always starts the same
        // action.
        when (kind) {
            0 -> {
                MoreHelper.closeAndStartActivity(drawerLayout, OpenFeedbackAction)
            }
            1 -> {
                MoreHelper.closeAndStartActivity(drawerLayout, OpenAboutUsAction)
            }
            2 -> {
                MoreHelper.closeAndStartActivity(drawerLayout, OpenAboutAppAction)
            }
            3 -> {
                // ShareAppAction is built anew on each click, while the other branches pass one
                // shared object every time.
                MoreHelper.closeAndStartActivity(drawerLayout, ShareAppAction(helper))
            }
            4 -> {
                MoreHelper.closeAndStartActivity(drawerLayout, OpenUseHelpAction)
            }
            5 -> {
                MoreHelper.closeAndStartActivity(drawerLayout, OpenMainLoginAction)
            }
            6 -> {
                MoreHelper.closeAndStartActivity(drawerLayout, OpenUserMessageAction)
            }
            7 -> {
                MoreHelper.closeAndStartActivity(drawerLayout, OpenChatAction)
            }
            8 -> {
                MoreHelper.closeAndStartActivity(drawerLayout, OpenContactUsAction)
            }
            9 -> {
                MoreHelper.closeAndStartActivity(drawerLayout, OpenLanguageAction)
            }
            else -> {
                // Negative kinds also reach this branch.
                MoreHelper.closeAndStartActivity(drawerLayout, OpenSettingsAction)
            }
        }
    }
}
