// Stand-in for the file downloader library's task as the app's book and lyric download listeners
// receive it (the library is not served): its URL and the list rows that show its progress.
package downloader

import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

class BookSyncItem(val url: String) {
    var holders: MutableList<ScreenViewHolder>? = null
}
