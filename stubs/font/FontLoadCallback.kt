package font

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import app.events.InstrumentUtils
import java.util.concurrent.ThreadPoolExecutor

/** emoji2 internal (the background font load's callback): hands the result on and then shuts the loading executor down. */
class FontLoadCallback(private val callback: InstrumentUtils, private val executor: ThreadPoolExecutor) :
    EmojiCompat.MetadataRepoLoaderCallback() {

    override fun onLoaded(metadataRepo: MetadataRepo) {
        executor.shutdown()
    }

    override fun onFailed(throwable: Throwable?) {
        try {
            callback.onFailure(throwable ?: IllegalStateException("emoji font load failed"))
        } finally {
            executor.shutdown()
        }
    }
}
