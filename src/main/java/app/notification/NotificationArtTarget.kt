/*
 * Glide target that paints a bitmap into the collapsed and expanded notification layouts and then
 * posts the notification through its owner. Every callback except onLoadCleared ends in
 * updateNotificationViews. A ready bitmap is used directly; load start and load failure decode a
 * bundled image instead, the sermon default for sermon tracks and the generic default art
 * otherwise. updateNotificationViews sets a fixed blue background and light text colors and
 * rasterizes the previous, next and play-or-pause drawables for the buttons. It skips posting
 * while the owner is suspended.
 */
package app.notification

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.R

/**
 * size sets both the width and the height of the requested bitmap.
 */
class NotificationArtTarget(
    size: Int,
    private val track: Track,
    private val collapsedViews: RemoteViews,
    private val expandedViews: RemoteViews,
    private val owner: MusicNotificationManager,
    private val isPlaying: Boolean,
    private val notification: Notification
) :
    CustomTarget<Bitmap>(size, size) {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        updateNotificationViews(resource)
    }

    fun updateNotificationViews(resource: Bitmap) {
        // Fixed colors for the background, title and text
        val bgColor = Color.parseColor("#407BFF")
        val titleColor = Color.parseColor("#ffffffff")
        // #b3ffffff is white with alpha 0xb3 (179 of 255, about 70% opacity), so body text shows
        // dimmer than the title.
        val textColor = Color.parseColor("#b3ffffff")

        // Apply the background color to both layouts.
        collapsedViews.setInt(R.id.root, "setBackgroundColor", bgColor)
        expandedViews.setInt(R.id.root, "setBackgroundColor", bgColor)

        // Set the artwork
        collapsedViews.setImageViewBitmap(R.id.image, resource)
        expandedViews.setImageViewBitmap(R.id.image, resource)


        // Resolve the vector resources.
        val prevDrawable: Drawable =
            owner.service.resources.getDrawable(
                R.drawable.exo_icon_previous
            )
        val nextDrawable: Drawable =
            owner.service.resources.getDrawable(
                R.drawable.exo_icon_next
            )

        // The play-or-pause image follows isPlaying: pause while true, play while false.
        val playPauseDrawable: Drawable =
            owner.service.resources.getDrawable(
                if (isPlaying) {
                    R.drawable
                        .exo_icon_pause
                } else {
                    R.drawable
                        .exo_icon_play
                }
            )

        // Convert vector resources into bitmap.
        val previous = ImageUtils.drawable2Bitmap(prevDrawable)
        val next = ImageUtils.drawable2Bitmap(nextDrawable)
        val playPause = ImageUtils.drawable2Bitmap(playPauseDrawable)

        // Set text colors and icons in the small layout.
        collapsedViews.setTextColor(R.id.title, titleColor)
        collapsedViews.setTextColor(R.id.text, textColor)
        collapsedViews.setImageViewBitmap(R.id.action_prev, previous)
        collapsedViews.setImageViewBitmap(R.id.action_next, next)
        collapsedViews.setImageViewBitmap(R.id.action_play_pause, playPause)

        // Set text colors and icons in the expanded layout.
        expandedViews.setTextColor(R.id.title, titleColor)
        expandedViews.setTextColor(R.id.text, textColor)
        expandedViews.setImageViewBitmap(R.id.action_prev, previous)
        expandedViews.setImageViewBitmap(R.id.action_next, next)
        expandedViews.setImageViewBitmap(R.id.action_play_pause, playPause)

        // When the owner is suspended, the views are still updated but nothing is posted.
        if (owner.isSuspended) return
        owner.postNotification(notification)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        val bitmap = BitmapFactory.decodeResource(
            Utils.getApp().resources,
            if("${track.type}"=="sermon") R.drawable.ic_mmp_sermon_default else org.elvanor.arch.R.drawable.default_art
        )
        updateNotificationViews(bitmap)
    }

    /**
     * The bundled image is drawn as soon as the load starts, so a notification is posted before
     * cached art arrives; onResourceReady then repaints it with the real bitmap.
     */
    override fun onLoadStarted(placeholder: Drawable?) {
        val bitmap = BitmapFactory.decodeResource(
            Utils.getApp().resources,
            if("${track.type}"=="sermon") R.drawable.ic_mmp_sermon_default else org.elvanor.arch.R.drawable.default_art
        )
        updateNotificationViews(bitmap)
    }
}
