// Stand-in for Glide's package-private VideoDecoder.MediaInitializer: points a
// MediaMetadataRetriever at the video source.
package app.media

import android.media.MediaMetadataRetriever

interface RetrieverInitializer {
    fun setDataSourceFromDescriptor(retriever: MediaMetadataRetriever, fd: Any?)
}
