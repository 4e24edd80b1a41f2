package app.helper

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout

/** The loading layout of a "more" module screen. */
val Activity.loading_layout: LoadingLayout
    get() = findViewById(org.elvanor.more.R.id.loading_layout)

/** The album grid of the audio home's kingdom section. */
fun RecyclerView.ViewHolder.findAudioAlbumRecycler(): RecyclerView =
    itemView.findViewById(org.elvanor.audio.R.id.rv_audio_album)
