package org.elvanor.more

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Each kind runs one action after the drawer closes. Kind numbers do not follow the action names:
 * kind 0 runs InitClick6Action. Only kind 3 passes helper on. Any kind above 9 runs
 * InitClick5Action.
 */
class MoreDrawerClickListener(
    private val helper: MoreHelper,
    private val drawerLayout: DrawerLayout,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                MoreHelper.closeDrawerThen(drawerLayout, InitClick6Action)
            }
            1 -> {
                MoreHelper.closeDrawerThen(drawerLayout, InitClick7Action)
            }
            2 -> {
                MoreHelper.closeDrawerThen(drawerLayout, InitClick8Action)
            }
            3 -> {
                MoreHelper.closeDrawerThen(drawerLayout, InitClick9Action(helper))
            }
            4 -> {
                MoreHelper.closeDrawerThen(drawerLayout, InitClick10Action)
            }
            5 -> {
                MoreHelper.closeDrawerThen(drawerLayout, InitClick1x9Action)
            }
            6 -> {
                MoreHelper.closeDrawerThen(drawerLayout, InitClick1Action)
            }
            7 -> {
                MoreHelper.closeDrawerThen(drawerLayout, InitClick2Action)
            }
            8 -> {
                MoreHelper.closeDrawerThen(drawerLayout, InitClick3Action)
            }
            9 -> {
                MoreHelper.closeDrawerThen(drawerLayout, InitClick4Action)
            }
            else -> {
                MoreHelper.closeDrawerThen(drawerLayout, InitClick5Action)
            }
        }
    }
}
