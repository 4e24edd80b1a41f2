package font

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import java.util.concurrent.Executor

/**
 * emoji2 internal (the font-request metadata loader, package-private there): loads the emoji font
 * that [request] names through emoji2's own font-request config, on [executor] when one is set.
 */
class FontMetadataLoader(val context: Context, val request: FontRequest) : EmojiCompat.MetadataRepoLoader {
    val lock = Any()
    var executor: Executor? = null

    override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
        val config = FontRequestEmojiCompatConfig(context, request)
        synchronized(lock) { executor?.let { config.setLoadingExecutor(it) } }
        (EmojiCompat.Config::class.java.getDeclaredField("mMetadataLoader").apply { isAccessible = true }
            .get(config) as EmojiCompat.MetadataRepoLoader).load(loaderCallback)
    }
}
