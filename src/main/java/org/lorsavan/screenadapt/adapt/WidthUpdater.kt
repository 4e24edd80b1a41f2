/*
 * Posted by ViewAdapter.adapt when layoutParams was null. Kind 0 writes landscapeValue, and any
 * other kind writes portraitValue, both through d_2.dpToPx.
 */
package org.lorsavan.screenadapt.adapt

import com.bumptech.glide.d_2

class WidthUpdater(val owner: ViewAdapter, val kind: Int):Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                owner.view.layoutParams.width = d_2.dpToPx(owner.landscapeValue)
            }
            else -> {
                owner.view.layoutParams.width = d_2.dpToPx(owner.portraitValue)
            }
        }
    }


}
