/*
 * Runs one of three jobs for an AudioHomeFragment, chosen by caseIndex: 0 shows the content of the
 * loading layout returned by com.bumptech.glide.e.r, if any. 1 deletes the images of albums
 * pending an update, clears Glide's memory cache and refreshes the parent audio fragment's
 * adapter. Any other value refreshes that fragment's footer, but only when a sync is due and there
 * is at least one sermon.
 */
package org.elvanor.audio.fragment

import com.bumptech.glide.Glide

import carbon.custom.LoadingLayout
import org.elvanor.audio.AudioRoom.AudioDataSource
import com.blankj.utilcode.util.Utils
import api.ApiClient
import org.elvanor.arch.api.entity.Album
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.audio.AudioRoom.DataSource
import org.elvanor.audio.AudioRoom.pendingUpdates

class AudioHomeTask(val homeFragment: AudioHomeFragment, val caseIndex: Int) :
    Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val loadingLayout: LoadingLayout? = com.bumptech.glide.e.r(homeFragment)
                loadingLayout?.showContent()
            }

            1 -> {
                // Drop images of albums waiting for an update, then refresh the home list
                val dataSource: DataSource = AudioDataSource.getInstance()
                val pendingAlbums: ArrayList<Album> = dataSource.pendingUpdates
                // Glide's memory cache is cleared only when at least one album was pending, so an
                // empty list skips that clearing.
                if (pendingAlbums.size > 0) {
                    for (album in pendingAlbums) {
                        dataSource.deleteAlbumImages(album, true)
                    }
                    val glide = Glide.get(Utils.getApp())
                    glide.clearMemory()
                }
                // The list is cleared after the loop, so each album present at the start of this
                // run is handled once; it is cleared even when it was already empty.
                pendingAlbums.clear()
                val fragment = homeFragment.audioFragment
                // The adapter refresh is skipped when the home fragment has no parent
                // audioFragment.
                fragment?.refreshAdapter(false)
            }

            else -> if (AudioSync.shouldSync()) {
                // With no sermons the footer is left unchanged even when a sync is due.
                if (AudioDataSource.getInstance().sermons.size > 0) {
                    val fragment = homeFragment.audioFragment
                    fragment?.refreshFooter(true)
                }
            }
        }
    }
}
