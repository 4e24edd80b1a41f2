/*
 * Reacts to the outcome of an image load, and what it does depends on type. On failure, only the
 * callback kind hears anything. On success there are four paths. A thumbnail view is marked and
 * filled. The callback is told true. The audio player gets a swipe-tip overlay. The story list
 * gets a blurred copy of the bitmap as its background.
 */
package app.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.reader.settings.TipPageSettings
import com.blankj.utilcode.util.d0_2
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.internal.v_2
import d9.tv_image_num
import l5.GlideRequestListener
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.home.R
import org.elvanor.home.StoryListActivity
import app.helper2.AppHelper
import org.elvanor.audio.R as AudioR

/**
 * type decides what target is cast to: 0 is a CustomThumbnailView, 1 a (Boolean) -> Unit, 2 an
 * AudioPlayerActivity, any other value a StoryListActivity. A mismatched pair throws
 * ClassCastException.
 */
class ImageLoadListener(val target: Any?, val type: Int) : GlideRequestListener<Any> {
    /**
     * Types 0, 2 and others ignore failures; type 1 is told false.
     */
    override fun onLoadFailed(e: GlideException) {
        when (type) {
            0 -> {
            }
            1 -> {
                // The cast is nullable, so a null target is skipped silently instead of throwing.
                val future = target as ((Boolean) -> Unit)?

                future?.invoke(false)
            }
        }
    }

    /**
     * Returns true only on the type 0 path; all other paths fall through to false.
     */
    override fun onResourceReady(resource: Any): Boolean {
        when (type) {
            0 -> {
                val view = target as CustomThumbnailView
                // The flag is set before applyThumbnail runs. The resource must be a Drawable
                // here, or the cast throws.
                view.isThumbnailLoaded = true
                CustomThumbnailView.applyThumbnail(view, resource as Drawable)
                return true
            }
            1 -> {
                val future = target as ((Boolean) -> Unit)?

                future?.invoke(true)
            }
            2 -> {
                val activity = target as AudioPlayerActivity

                // 按设置在播放页上叠加滑动手势提示
                if (TipPageSettings().showAudioPlayerSwipeTip && !AppUtils.shouldSkipTips()) {
                    val group = activity.window.decorView as ViewGroup
                    val inflater = LayoutInflater.from(activity)
                    // The tip view is inflated once and cached on the activity; later successes
                    // reuse the same instance.
                    if (activity.swipeTipView == null) {
                        // The decor view is passed for layout params, but attachToRoot is false,
                        // so the view is attached by the addView below.
                        activity.swipeTipView =
                            inflater.inflate(AudioR.layout.layout_tips_audio_player_swipe, group, false)
                    }
                    group.addView(activity.swipeTipView)
                }
            }
            else -> {
                // 获取背景模糊的图片
                val bitmap = resource as Bitmap
                // This branch requires a Bitmap resource and a StoryListActivity target.
                val activity = target as StoryListActivity

                // Does nothing if the layout has no iv_background. Inside run, context is that
                // ImageView's.
                activity.findViewById<ImageView>(R.id.iv_background)?.run {
                    View(activity).tag = "a"
                    // The source bitmap's width and height, plus two fixed values, go into the
                    // config object that blurBitmap receives.
                    var rs = v_2()
                    rs.c = 15
                    rs.d = 3
                    rs.a = bitmap.width
                    rs.b = bitmap.height
                    setImageDrawable(
                        BitmapDrawable(activity.resources, AppHelper.blurBitmap(context, bitmap, rs))
                    )
                }

                d0_2.w0(activity.tv_image_num)
            }
        }
        return false
    }

    private fun logFailure(e: GlideException) {
    }

    private fun reportFailure(e: GlideException) {
    }

    private fun retryFailure(e: GlideException) {
    }
}
