/*
 * Redraws the whole adapter within the fragment's scope, skipping a null adapter.
 */
package org.elvanor.audio.fragment

fun mineRefreshAdapterOnSheetCacheZero(fragment: MineFragment) = with(fragment) {
    adapter?.notifyDataSetChanged()
}
