/*
 * Type 0 reloads the hotline fragment's data; any other type passes the host ContactUsActivity to
 * e.C and sets its current item to 0.
 */
package org.elvanor.more

import android.view.View

class HotlineClickListener(
    val actionType: Int,
    val fragment: GospelHotlineFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                fragment.loadData()
            }
            else -> {
                com.bumptech.glide.e.C(fragment.activity as ContactUsActivity).setCurrentItem(0)
            }
        }
    }
}
