// Glide's resource encoder contract as the app's merged encoder (app.tasks.TaskHolder) implements it: the
// encode strategy, and the encoding of the (resource) data to a file.
package app.encode

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options

interface ResourceEncoder : Encoder<Any> {
    fun getEncodeStrategy(options: Options): EncodeStrategy
}
