/*
 * Connects LiveData emissions to the audio home screen. Each observer casts the emitted value to a
 * list, stores it on the shared AudioDataSource singleton, and pushes it into
 * audioFragment.homeAdapter when that adapter exists. The singleton keeps every section's latest
 * list, even when the adapter update is skipped.
 */
package org.elvanor.audio.fragment

import androidx.lifecycle.Observer
import org.elvanor.audio.AudioRoom.AudioDataSource
import api.ApiClient
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.DataSource

/**
 * Each caseIndex feeds one home section: 0 new songs, 1 hymns, 2 hymn albums, 3 daily god words, 4
 * reading, others sermons. The list is stored in the shared DataSource before the adapter sees it.
 */
class AudioHomeDataObserver(val audioFragment: AudioFragment, val caseIndex: Int) :
    Observer<Any?> {
    override fun onChanged(list: Any?) {
        when (caseIndex) {
            0 -> {
                val tracks = list as List<Track>?
                if (tracks != null && !tracks.isEmpty()) {
                    audioFragment.homeAdapter?.setTrackList(tracks)
                    val model: AudioDataSource = AudioDataSource.getInstance()
                    // The emitted list must be an ArrayList at runtime, or this cast throws after
                    // the adapter has already been updated.
                    model.newSongs = tracks as ArrayList<Track>
                }
            }

            1 -> {
                // The emitted value must already be an ArrayList of albums. A plain List or null
                // would fail this cast before anything is stored.
                val kingdomAlbums: ArrayList<Album> =
                    list as ArrayList<Album>
                val model: AudioDataSource = AudioDataSource.getInstance()
                model.hymns = kingdomAlbums
                audioFragment.homeAdapter?.setKingdomAlbums(kingdomAlbums)
            }

            2 -> {
                val kingdomAlbums: ArrayList<Album> =
                    list as ArrayList<Album>
                val model: AudioDataSource = AudioDataSource.getInstance()
                model.hymnAlbum = kingdomAlbums
                audioFragment.homeAdapter?.setHymnAlbums(kingdomAlbums)
            }

            3 -> {
                val kingdomAlbums: ArrayList<Album> =
                    list as ArrayList<Album>
                val model: AudioDataSource = AudioDataSource.getInstance()
                model.dailyGodWords = kingdomAlbums
                // Only this section creates a missing adapter. The other sections still store
                // their data but skip the adapter update until it exists.
                if (audioFragment.homeAdapter == null) {
                    // The daily god words are stored first, so they are already in the data source
                    // when this call runs.
                    audioFragment.refreshAdapter(false)
                }
                audioFragment.homeAdapter?.setDailyGodWordAlbums(kingdomAlbums)
            }

            4 -> {
                val kingdomAlbums: ArrayList<Album> =
                    list as ArrayList<Album>
                val model: AudioDataSource = AudioDataSource.getInstance()
                model.reading = kingdomAlbums
                audioFragment.homeAdapter?.setReadingAlbums(kingdomAlbums)
            }

            else -> {
                val kingdomAlbums: ArrayList<Album> =
                    list as ArrayList<Album>
                val model: AudioDataSource = AudioDataSource.getInstance()
                model.sermons = kingdomAlbums
                audioFragment.homeAdapter?.setSermonAlbums(kingdomAlbums)
            }
        }
    }
}
