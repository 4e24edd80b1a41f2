/*
 * Saves each toggle of a platform switch as that platform's allowed flag in PrivacyConfig's shared
 * instance.
 */
package org.elvanor.more

import android.widget.CompoundButton
import org.lorsavan.livechat.PlatformBean

class PlatformSwitchListener(val item: PlatformBean) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        PrivacyConfig.platformPrivacySP.setPlatformAllowed(item.platform, isChecked)
    }
}
