/*
 * Handles the outcome of an image load for three callers chosen by kind, casting owner and payload
 * to the types that kind expects. d receives the failure: kind 1 passes the holder's photo view to
 * j_2, sets a VideoScrollListener as its tap listener and calls o(), while other kinds do nothing.
 * a receives the loaded resource. Kind 0 shows the bitmap in an ImageView and, a second later on
 * the UI thread, queues a JPEG copy into the payload file. Kind 1 repeats the failure handling.
 * Other kinds blur the bitmap into the fragment's background view. Only kind 0 returns true.
 */
package org.elvanor.arch.util

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import carbon.custom.FitWidthImageView
import carbon.widget.ImageView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.internal.v_2
import app.helper2.AppHelper
import hp.j_2
import l5.f_2
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.more.GalleryPageAdapter
import org.elvanor.more.VideoScrollListener
import org.elvanor.plan.PlanDetailAbsFragment
import org.elvanor.plan.R
import java.io.File

class GlideRequestListener<T>(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any
) : f_2<T> {
    override fun d(exception: GlideException?) {
        when (kind) {
            0 -> Unit
            1 -> {
                val photoView = AppHelper.getPhotoImage(payload as ScreenViewHolder)
                (owner as GalleryPageAdapter).run {
                    val longPressView = j_2(photoView)
                    longPressView.setOnViewTapListener(VideoScrollListener(activity))
                    longPressView.o()
                }
            }
            else -> Unit
        }
    }

    private fun reportError(exception: GlideException?) {
    }

    private fun reportFailure(exception: GlideException?) {
    }

    override fun a(resource: T): Boolean {
        when (kind) {
            0 -> {
                (resource as Bitmap).run {
                    (owner as ImageView).setImageBitmap(this)
                    // BitmapSaver with kind 1 takes its File branch and skips the save if the
                    // bitmap has been recycled when the delay ends.
                    ThreadUtils.runOnUiThreadDelayed(BitmapSaver(
                        this,
                        payload as File,
                        1
                    ), 1000L)
                }
                return true
            }
            1 -> {
                val photoView = AppHelper.getPhotoImage(payload as ScreenViewHolder)
                (owner as GalleryPageAdapter).run {
                    val longPressView = j_2(photoView)
                    longPressView.setOnViewTapListener(VideoScrollListener(activity))
                    longPressView.o()
                }
                return false
            }
            else -> {
                val bitmap = resource as Bitmap
                (owner as PlanDetailAbsFragment).run {
                    view?.findViewById<android.widget.ImageView>(R.id.iv_bg_blur)?.run {
                        // The context comes from the payload view, while the blur call below uses
                        // the found image view's own context.
                        val context = (payload as FitWidthImageView).context
                        View(context).tag = "a"
                        // The blur settings go into v_2's fields, with width and height taken from
                        // the loaded bitmap.
                        val blurFactor = v_2().apply {
                            c = 15
                            d = 3
                            a = bitmap.width
                            b = bitmap.height
                        }
                        setImageDrawable(
                            BitmapDrawable(
                                context.resources,
                                AppHelper.blurBitmap(this.context, bitmap, blurFactor)
                            )
                        )
                    }
                    view
                        ?.findViewById<View>(R.id.mask)
                        ?.let { d0_2.w0(it) }
                }
                return false
            }
        }
    }
}
