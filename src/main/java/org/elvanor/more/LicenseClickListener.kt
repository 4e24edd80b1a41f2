/*
 * Routes LicenseActivity clicks by kind: 0 goes back through onBackPressed, and every other value
 * calls onActionClick.
 */
package org.elvanor.more

import android.view.View

class LicenseClickListener(private val activity: LicenseActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.run {
            when (kind) {
                0 -> {
                    onBackPressed()
                }
                else -> {
                    onActionClick()
                }
            }
        }
    }
}
