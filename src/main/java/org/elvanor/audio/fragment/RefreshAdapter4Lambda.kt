/*
 * Redraws every adapter row, or does nothing when the adapter is null.
 */
package org.elvanor.audio.fragment

fun mineRefreshAdapter(fragment: MineFragment) = fragment
    .adapter
    ?.notifyDataSetChanged()
