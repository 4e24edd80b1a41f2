package org.elvanor.more

import android.view.View

/**
 * kind 0 runs LoadProfile1Action and every other kind runs LoadProfile2Action. Both run after
 * helper's drawer closes.
 */
class MoreProfileClickListener(private val helper: MoreHelper, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                MoreHelper.closeDrawerThen(helper.drawerLayout, LoadProfile1Action)
            }
            else -> {
                MoreHelper.closeDrawerThen(helper.drawerLayout, LoadProfile2Action)
            }
        }
    }
}
