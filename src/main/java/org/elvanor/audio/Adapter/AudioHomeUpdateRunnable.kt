/*
 * Pushes one section of AudioHomeAdapter's data into that section's child adapter, with updateType
 * choosing the section; values outside 0 to 6 take the same path as 0. Each branch reads its child
 * adapter once and does nothing when it is null. Branch 1 only redraws the new-hymn and reading
 * lists without passing new data. Branches 2 and 6 do no update themselves: they post an
 * ActionRunnable, with codes 2 and 20, onto the child adapter's recyclerView, so nothing happens
 * while that view is null.
 */
package org.elvanor.audio.Adapter

import android.view.View
import app.callbacks.ActionRunnable
import org.elvanor.thechurchofalmightygod.adapter.AudioSermonAdapter

class AudioHomeUpdateRunnable(
    val adapter: AudioHomeAdapter,
    val updateType: Int
) : Runnable {

    override fun run() {
        when (updateType) {
            // 0 = reading albums update
            0 -> {
                val readingAdapter = adapter.readingAlbumAdapter
                readingAdapter?.let {
                    it.updateAlbums(adapter.readingAlbums)
                }
            }

            // 1 = new hymn + reading albums update
            1 -> {
                val newHymnAdapter = adapter.newHymnAdapter
                // Both child adapters keep the lists they already hold; only their views are
                // refreshed.
                newHymnAdapter?.let { it.notifyDataSetChanged() }

                val readingAdapter = adapter.readingAlbumAdapter
                readingAdapter?.let { it.notifyDataSetChanged() }
            }

            // 2 = new hymn tracks update, posted to its list view if there is one
            2 -> {
                val newHymnAdapter = adapter.newHymnAdapter
                newHymnAdapter?.let {
                    val trackList = adapter.trackList
                    val recyclerView: View? = it.recyclerView
                    // adapter.trackList is read when this runnable runs, not when the posted
                    // action runs.
                    recyclerView?.post(ActionRunnable(2, it, trackList))
                }
            }

            // 3 = daily god word update
            3 -> {
                val dailyGodWordAdapter = adapter.dailyGodWordAdapter
                dailyGodWordAdapter?.let {
                    it.updateAlbums(adapter.dailyGodWordAlbums)
                }
            }

            // 4 = hymm albums update
            4 -> {
                val hymmAdapter = adapter.hymnAlbumAdapter
                hymmAdapter?.let {
                    it.updateAlbums(adapter.hymnAlbums)
                }
            }

            // 5 = kingdom albums update
            5 -> {
                val kingdomAdapter = adapter.kingdomAlbumAdapter
                kingdomAdapter?.let {
                    it.updateAlbums(adapter.kingdomAlbums)
                }
            }

            // 6 = sermon albums update, posted to its list view if there is one
            6 -> {
                val sermonAdapter = adapter.sermonAdapter
                sermonAdapter?.let {
                    val sermonAlbums = adapter.sermonAlbums
                    val sermonRecyclerView: View? = it.recyclerView
                    // Same pattern as branch 2, with sermonAlbums as the data and code 20.
                    sermonRecyclerView?.post(ActionRunnable(20, it, sermonAlbums))
                }
            }

            // Default: reading albums update
            else -> {
                val readingAdapter = adapter.readingAlbumAdapter
                readingAdapter?.let {
                    it.updateAlbums(adapter.readingAlbums)
                }
            }
        }
    }
}
