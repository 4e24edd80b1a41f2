package org.elvanor.audio.fragment

import carbon.custom.LoadingLayout
import com.blankj.utilcode.util.d0_2
import api.ApiClient
import org.elvanor.arch.api.entity.Album
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.SongHelper.AudioSync

/**
 * caseIndex 0 shows the loading layout's content, 1 refreshes after pending album updates, and
 * others refresh the footer during a sync.
 */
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
                val dataSource: AudioDataSource = ApiClient.getAudioDataSource()
                val pendingAlbums: ArrayList<Album> = dataSource.pendingUpdates
                if (pendingAlbums.size > 0) {
                    for (album in pendingAlbums) {
                        dataSource.deleteAlbumImages(album, true)
                    }
                    val glide = com.bumptech.glide.b_2.c(d0_2.o())
                    glide.b()
                }
                // Cleared after deletion so a later run does not delete the same albums' images
                // again.
                pendingAlbums.clear()
                val fragment = homeFragment.audioFragment
                fragment?.refreshAdapter(false)
            }

            else -> if (AudioSync.shouldSync()) {
                // The footer is only refreshed when a sync is due and sermons have already loaded.
                if (ApiClient.getAudioDataSource().sermons.size > 0) {
                    val fragment = homeFragment.audioFragment
                    fragment?.refreshFooter(true)
                }
            }
        }
    }
}
