/*
 * When run, invokes the holder's listener if one is set; every mode value takes this same action.
 */
package org.elvanor.home.viewholder

class ThumbnailRunnable(
    val holder: ThumbnailVH,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                holder.listener?.invoke()
            }
            1 -> {
                holder.listener?.invoke()
            }
            else -> {
                holder.listener?.invoke()
            }
        }
    }
}
