/*
 * A thumbnail image view that loads URLs with Glide over a placeholder, swaps placeholders for
 * white or night variants, and applies a night mask colour filter. A load first stores the URL,
 * placeholder, size and decode format and raises placeholderActive, then starts a request. While
 * that flag is up, setImageDrawable drops what it receives, so images are shown through
 * setLoadedDrawable, setPlaceholder or direct superclass calls. applyTheme runs at init and on
 * every theme change. It refreshes the filter and, until loaded is true, reshows the placeholder
 * and replays the stored load.
 */
package org.elvanor.arch.customSystemViews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import carbon.custom.ThumbnailView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.e
import com.bumptech.glide.load.DecodeFormat
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import glidelistener.ThumbnailCallbackListener
import glidelistener.ThumbnailLoadListener
import app.events.InstrumentUtils
import org.elvanor.arch.R
import org.elvanor.arch.util.applyMaskColorFilter
import theme.ThemeAware

class CustomThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ThumbnailView(context, attrs, defStyleAttr), ThemeAware {

    /**
     * Setting this to true reruns applyTheme, which may also restart a pending load. Setting it to
     * false only clears the colour filter.
     */
    var needNightMask = true
        set(value) {
            field = value
            if (value) {
                applyTheme()
            } else {
                clearColorFilter()
            }
        }

    /**
     * Kotlin runs init blocks and property initialisers in source order, so here the fields
     * declared below still hold JVM defaults. As a result, applyTheme sees placeholderRes as 0 and
     * only sets the colour filter.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, carbon.R.styleable.ImageView)
        // A corner radius given in XML wins. Otherwise SizeUtils.dp2px(2f) is used.
        if (!a.hasValue(carbon.R.styleable.ImageView_carbon_cornerRadius)) {
            cornerRadius = SizeUtils.dp2px(2f).toFloat()
        }
        a.recycle()

        // If the font lookup fails, the exception is swallowed and the paint keeps its previous
        // typeface.
        paint.run {
            try {
                typeface = ResourcesCompat.getFont(Utils.getApp(), R.font.montserrat)
            } catch (_: Exception) {
            }
        }

        applyTheme()
    }

    private var imageUrl: String? = null
    /**
     * Two dp in pixels, computed on first use in onMeasure. For example, at density 3 this is 6
     * px.
     */
    private val dp2 by lazy { SizeUtils.dp2px(2f) }
    private var placeholderRes: Int = 0
    /**
     * loadImageWithCallbacks sets this to true. While it is true, setImageDrawable ignores its
     * argument.
     */
    private var placeholderActive = false
    private var loaded = false

    /** Whether a loaded image, not the placeholder, is shown (set by the load listener). */
    var isThumbnailLoaded: Boolean
        get() = loaded
        set(value) { loaded = value }


    /**
     * A load with prefer565 switches this to PREFER_RGB_565, and nothing in this class switches it
     * back. Later loads and theme reloads therefore keep that format.
     */
    private var decodeFormat: DecodeFormat = DecodeFormat.PREFER_ARGB_8888
    /**
     * A value of -1 means no override. A request is overridden only when neither width nor height
     * is -1.
     */
    private var overrideWidth: Int = -1
    private var overrideHeight: Int = -1

    /**
     * Glide's ImageView target sets images through this method, so while placeholderActive is true
     * a finished load only appears through setLoadedDrawable or applyThumbnail.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        if (!placeholderActive) {
            super.setImageDrawable(drawable)
        }
    }

    // Bypasses the placeholder lock of setImageDrawable
    fun setLoadedDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
    }

    /** The corner radius in pixels, as the gallery grid gives it. */
    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
    }

    /**
     * This goes straight to the superclass, so it works despite the placeholder lock. Callers pass
     * ids that toNightResource has already mapped, and mapping them again returns the same id.
     */
    fun setPlaceholder(res: Int) {
        super.setImageDrawable(AppCompatResources.getDrawable(context, toNightResource(res)))
    }

    /**
     * Passing -1 for width or height leaves sizing to Glide. Setting prefer565 asks for RGB_565
     * decoding.
     */
    fun loadImage(imageUrl: String?, placeholder: Int, width: Int = -1, height: Int = -1, prefer565: Boolean = false) {
        loadImageWithCallbacks(imageUrl, placeholder, null, null, width, height, prefer565)
    }

    /**
     * loadImage with no size override and the default decode format, in the forms screens call it.
     * Every load here already centre-crops into the view's rounded corners; the other flags
     * (crossFade, isVideo, track, matchParent) leave this view's loading as it is.
     */
    /** Loads the image over the placeholder; the gallery passes crossFade for its fade-in. */
    fun loadUrl(imageUrl: String?, placeholder: Int, crossFade: Boolean = false) = loadImage(imageUrl, placeholder)

    fun loadImageWithDefaults(
        imageUrl: String?, defaultImageRes: Int, centerCrop: Boolean = true, rounded: Boolean = true,
        crossFade: Boolean = false, isVideo: Boolean = false, track: Boolean = false, matchParent: Boolean = false
    ) = loadImage(imageUrl, defaultImageRes)

    /** A video thumbnail with the default size; loads are always rounded here. */
    fun loadThumbnail(imageUrl: String?, placeholder: Int, rounded: Boolean = true) = loadImage(imageUrl, placeholder)

    /** An image of the app's API at the given size; the URL already names the API host. */
    fun loadApiImage(imageUrl: String?, placeholder: Int, width: Int, height: Int, useAPI: Boolean = false) =
        loadImage(imageUrl, placeholder, width, height)

    // The form with callbacks, as some screens call it under loadImage.
    fun loadImage(imageUrl: String?, placeholder: Int, filter: ((Any?) -> Unit)?, listener: (() -> Unit)?, width: Int, height: Int, prefer565: Boolean) =
        loadImageWithCallbacks(imageUrl, placeholder, filter, listener, width, height, prefer565)

    /**
     * The stored fields are what applyTheme later uses to replay this load. Resetting loaded to
     * false lets a theme change before the result arrives reload it. A null or empty URL only
     * shows the placeholder and starts no request.
     */
    fun loadImageWithCallbacks(imageUrl: String?, placeholder: Int, filter: Function1<*, *>?, listener: Function0<*>?, width: Int, height: Int, prefer565: Boolean) {
        if (prefer565) {
            decodeFormat = DecodeFormat.PREFER_RGB_565
        }
        placeholderRes = placeholder
        loaded = false
        this.imageUrl = imageUrl
        overrideWidth = width
        overrideHeight = height
        placeholderActive = true
        if (imageUrl.isNullOrEmpty()) {
            setPlaceholder(toNightResource(placeholderRes))
        } else {
            // This cancels any request still bound to this view, so an older load cannot finish
            // after this one.
            InstrumentUtils.requestManagerForView(this).clear(this)
            // This call goes through super because placeholderActive was raised above and would
            // otherwise block it.
            super.setImageDrawable(AppCompatResources.getDrawable(context, toNightResource(placeholderRes)))
            var request = InstrumentUtils.requestManagerForView(this)
                .asDrawable()
                .load(imageUrl)
                .placeholder(AppCompatResources.getDrawable(context, toNightResource(placeholderRes)))
                .format(decodeFormat)
                .listener(ThumbnailCallbackListener(listener, filter, this))
                .optionalCenterCrop()
            // Both sizes must be given. For example, width 300 with height -1 loads with no
            // override.
            if (width != -1 && height != -1) {
                request = request.override(overrideWidth, overrideHeight)
            }
            request.into(this)
        }
    }

    /**
     * When duration is non-empty, the view is made dp2 pixels shorter. For example, a measured
     * height of 200 px becomes 194 px at density 3.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!duration.isNullOrEmpty()) {
            setMeasuredDimension(measuredWidth, measuredHeight - dp2)
        }
    }

    override fun onThemeChanged() = applyTheme()

    /**
     * A reload happens only while no image is marked loaded and a placeholder id is known, so a
     * shown thumbnail is kept on a theme change. The reload uses ThumbnailLoadListener instead of
     * the caller's callbacks. Any exception it throws is printed and dropped.
     */
    fun applyTheme() {
        if (needNightMask) {
            applyMaskColorFilter(this)
        } else {
            clearColorFilter()
        }
        if (!loaded && placeholderRes != 0) {
            try {
                val url = imageUrl
                if (url.isNullOrEmpty()) {
                    setPlaceholder(toNightResource(placeholderRes))
                } else {
                    setPlaceholder(toNightResource(placeholderRes))
                    InstrumentUtils.requestManagerForView(this).clear(this)
                    var r = InstrumentUtils.requestManagerForView(this)
                        .asDrawable()
                        .load(url)
                        .format(decodeFormat)
                        .placeholder(AppCompatResources.getDrawable(context, toNightResource(placeholderRes)))
                        .listener(ThumbnailLoadListener(this, 0))
                    // This test reads the view's current width and height properties, while the
                    // override itself uses the stored overrideWidth and overrideHeight.
                    if (width != -1 && height != -1) {
                        r = r.override(overrideWidth, overrideHeight)
                    }
                    r.into(this)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    companion object {

        /** Shows a loaded image past the placeholder lock. */
        @JvmStatic
        fun applyThumbnail(view: CustomThumbnailView, drawable: Drawable) = view.setLoadedDrawable(drawable)

        @JvmStatic
        fun loadImageWithDefaults(view: CustomThumbnailView, imageUrl: String?, placeholder: Int) =
            view.loadImageWithDefaults(imageUrl, placeholder)

        /** A thumbnail at its own size (0 keeps the view's); the view rounds its corners itself. */
        @JvmStatic
        fun loadThumbnail(view: CustomThumbnailView, imageUrl: String?, placeholder: Int, width: Int, height: Int, rounded: Boolean, radius: Int) =
            view.loadImage(imageUrl, placeholder, if (width > 0) width else -1, if (height > 0) height else -1)

        /**
         * The result depends on e.H(). When it is false, three drawables map to white ids; when it
         * is true, seven map to night ids. Any other id is returned unchanged. Mapped ids are not
         * keys in the same branch, so mapping twice gives the same result.
         */
        fun toNightResource(res: Int) = if (!e.H()) {

            when (res) {
                R.drawable.ic_video_default -> R.drawable.ic_video_default_white
                R.drawable.ic_placeholder_16_9 -> R.drawable.ic_placeholder_16_9_white
                R.drawable.ic_placeholder_2_1 -> R.drawable.ic_placeholder_2_1_white
                else -> res
            }

        } else {

            when (res) {
                R.drawable.ic_video_default -> R.drawable.ic_video_default_night
                R.drawable.ic_placeholder_16_9 -> R.drawable.ic_placeholder_16_9_night
                R.drawable.ic_placeholder_2_1 -> R.drawable.ic_placeholder_2_1_night
                R.drawable.ic_placeholder_banner_white -> R.drawable.ic_placeholder_banner_night
                R.drawable.bg_continued_white -> R.drawable.bg_continued_night
                R.drawable.ic_about_app_default_white -> R.drawable.ic_about_app_default_night
                R.drawable.ic_placeholder_float_chat_btn_white -> R.drawable.ic_placeholder_float_chat_btn_night
                else -> res
            }
        }
    }

}
