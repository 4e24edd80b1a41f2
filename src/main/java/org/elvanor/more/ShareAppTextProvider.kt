/*
 * Builds the share text from the app_share_app_content string passed through d0_2.L with the app
 * context, followed by a newline and a fixed link.
 */
package org.elvanor.more

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.R as ArchR

object ShareAppTextProvider : () -> String {
    override fun invoke(): String {
        return d0_2.L(Utils.getApp(), Utils.getApp().getString(ArchR.string.app_share_app_content)) + "\nhttps://www.site.example/app.php"
    }
}
