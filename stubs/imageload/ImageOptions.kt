// The image library's (Glide's) decode option under the name the player's cover loading sets:
// the bitmap is made at exactly the size requested.
package imageload

import com.bumptech.glide.load.Option
import com.bumptech.glide.load.resource.bitmap.Downsampler

object ImageOptions {
    @JvmField
    val booleanOption: Option<Boolean> = Downsampler.FIX_BITMAP_SIZE_TO_REQUESTED_DIMENSIONS
}
