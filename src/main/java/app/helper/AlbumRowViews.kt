package app.helper

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// The album list of the audio home page.
fun ScreenViewHolder.findAudioAlbumRecycler(): RecyclerView = itemView.findViewById(R.id.rv_audio_album)
