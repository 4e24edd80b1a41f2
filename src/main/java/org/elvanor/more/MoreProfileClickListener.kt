package org.elvanor.more

import android.view.View

/**
 * kind 0 runs OpenUserProfileAction and every other kind runs OpenUserProfileFromNameAction. Both run after
 * helper's drawer closes.
 */
class MoreProfileClickListener(private val helper: MoreHelper, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                MoreHelper.closeAndStartActivity(helper.drawerLayout, OpenUserProfileAction)
            }
            else -> {
                MoreHelper.closeAndStartActivity(helper.drawerLayout, OpenUserProfileFromNameAction)
            }
        }
    }
}
