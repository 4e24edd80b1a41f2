package cover

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** An album cover cut square from its centre, with corners rounded by [radiusDp] dp. */
class CoverTransformation(context: Context, private val radiusDp: Int) : BitmapTransformation() {
    private val radiusPx = (radiusDp * context.resources.displayMetrics.density + 0.5f).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val square = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return TransformationUtils.roundedCorners(pool, square, radiusPx)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("cover.CoverTransformation" + radiusPx).toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is CoverTransformation && other.radiusPx == radiusPx

    override fun hashCode(): Int = "cover.CoverTransformation".hashCode() * 31 + radiusPx
}
