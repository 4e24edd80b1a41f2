/*
 * Passes observed track lists to an AudioRecentFragment's setTrackList, where caseIndex 0 means
 * the fragment is an AudioCollectFragment. In that case, when albumType is "hymns", the list is
 * rebuilt as the "shxg" tracks followed by the "jlsg" tracks, each group in its incoming order,
 * and tracks of any other album are dropped. Every other album type and caseIndex gets the list
 * unchanged.
 */
package org.elvanor.audio.fragment

import androidx.lifecycle.Observer
import org.elvanor.arch.api.entity.Track

class RecentListObserver(val recentFragment: AudioRecentFragment, val caseIndex: Int) :
    Observer<Any?> {
    override fun onChanged(tracks: Any?) {
        // A null value makes this cast throw before any case runs.
        val trackList = tracks as List<Track>
        when (caseIndex) {
            0 -> {
                // The cast throws if caseIndex 0 is used with a fragment that is not an
                // AudioCollectFragment.
                val collectFragment = recentFragment as AudioCollectFragment
                if ("hymns" == collectFragment.albumType) {
                    // Hymns are listed with the "shxg" album first, then "jlsg"
                    val list = ArrayList<Track>()
                    val shxg = ArrayList<Track>()
                    for (track in trackList) {
                        if ("shxg" == track.albumId) shxg.add(track)
                    }
                    list.addAll(shxg)
                    val jlsg = ArrayList<Track>()
                    for (track in trackList) {
                        if ("jlsg" == track.albumId) jlsg.add(track)
                    }
                    list.addAll(jlsg)
                    collectFragment.setTrackList(list)
                } else {
                    collectFragment.setTrackList(trackList)
                }
            }

            else -> recentFragment.setTrackList(trackList)
        }
    }
}
