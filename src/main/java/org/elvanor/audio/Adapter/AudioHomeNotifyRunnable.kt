/*
 * Redraws the home list, and also the album list when shouldNotifyAlbum is set and albumAdapter is
 * not null.
 */
package org.elvanor.audio.Adapter

class AudioHomeNotifyRunnable(
    val adapter: AudioHomeAdapter,
    val shouldNotifyAlbum: Boolean,
    val albumAdapter: AudioAlbumAdapter?
) : Runnable {

    override fun run() {
        adapter.notifyDataSetChanged()
        if (shouldNotifyAlbum) {
            albumAdapter?.notifyDataSetChanged()
        }
    }
}
