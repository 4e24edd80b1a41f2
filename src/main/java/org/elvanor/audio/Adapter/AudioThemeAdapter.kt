/*
 * Shows a list of AudioTheme entries, one row per theme, each inflated from the layout resource
 * given to the constructor. Binding loads each theme's thumbnail through Glide, except row 0,
 * which uses a bundled drawable. It also sets the renew mark and the selection views from the
 * theme's integer flags. A bound theme with selected == 1 records its position in
 * selectedPosition, and each holder gets one click listener when it is created.
 */
package org.elvanor.audio.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.ThumbnailView
import com.blankj.utilcode.util.d0_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import java.util.ArrayList
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.AudioTheme
import org.elvanor.audio.R
import themeitem.findThemeSelectImage

class AudioThemeAdapter(
    private val layoutRes: Int,
    themes: ArrayList<AudioTheme>
) : RecyclerView.Adapter<AudioThemeAdapter.AudioThemeViewHolder>() {

    internal var recyclerView: RecyclerView? = null

    var themes = ArrayList<AudioTheme>()

    /**
     * Stays -1 until a theme with selected == 1 is bound. It is written only during binding and
     * never reset when an unselected row binds.
     */
    var selectedPosition = -1

    /**
     * Read once at construction. It picks between the night and default placeholders for every
     * later load.
     */
    private val nightMode = com.bumptech.glide.e.H()

    init {
        // Stores the caller's list object itself, so later changes to that list show through
        // themes.
        this.themes = themes
    }

    override fun getItemCount(): Int {
        return themes.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: AudioThemeViewHolder, position: Int) {
        val theme = themes[position]
        // The first entry shows the bundled theme image.
        if (position == 0) {
            // Clears any request still pending on this recycled view, so a late network image
            // cannot replace the bundled drawable.
            Glide.with(holder.itemView.context)
                .clear(holder.itemView.findViewById<ThumbnailView>(R.id.iv_onlineTheme))
            holder.itemView.findViewById<ThumbnailView>(R.id.iv_onlineTheme)
                .setImageResource(R.drawable.song_theme_meteor)
        } else {
            // Keeps the memory cache on. Decoding as RGB_565 takes 2 bytes per pixel instead of 4
            // and drops the alpha channel.
            Glide.with(holder.itemView.context)
                .load(theme.downloadUrl)
                .w(false).format(DecodeFormat.PREFER_RGB_565)
                .p(if (nightMode) R.drawable.song_theme_default_night
                else R.drawable.song_theme_default
                )
                .into(holder.itemView.findViewById<ThumbnailView>(R.id.iv_onlineTheme))
        }
        // Only renewMark == 1 counts as set. Any other value takes the else branch.
        if (theme.renewMark == 1) {
            d0_2.w0(holder.itemView.findViewById<ImageView>(R.id.renewMark))
        } else {
            d0_2.E(holder.itemView.findViewById<ImageView>(R.id.renewMark), true)
        }
        // The select image and the theme mask change only when d0_2.U on the select image
        // disagrees with the theme's flag, and the mask always follows the select image.
        if (theme.selected == 1) {
            if (!d0_2.U(findThemeSelectImage(holder))) {
                d0_2.w0(findThemeSelectImage(holder))
                d0_2.w0(holder.itemView.findViewById<ThumbnailView>(R.id.theme_mask))
            }
        } else if (d0_2.U(findThemeSelectImage(holder))) {
            d0_2.E(findThemeSelectImage(holder), true)
            d0_2.E(holder.itemView.findViewById<ThumbnailView>(R.id.theme_mask), true)
        }
        if (theme.selected == 1) selectedPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): AudioThemeViewHolder {
        val viewHolder = AudioThemeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(layoutRes, parent, false)
        )
        // The listener is built once per holder and receives the adapter and that holder.
        viewHolder.itemView.setOnClickListener(com.lapism.searchview.a_2(6, this, viewHolder))
        return viewHolder
    }

    inner class AudioThemeViewHolder(itemView: View) : ScreenViewHolder(
        itemView
    )
}

// Glide's request options under the short names used above: w keeps (false) or skips the memory
// cache, p sets the placeholder shown until the image loads.
private fun <T> com.bumptech.glide.RequestBuilder<T>.w(skipMemoryCache: Boolean): com.bumptech.glide.RequestBuilder<T> =
    skipMemoryCache(skipMemoryCache)

private fun <T> com.bumptech.glide.RequestBuilder<T>.p(placeholder: Int): com.bumptech.glide.RequestBuilder<T> =
    placeholder(placeholder)
