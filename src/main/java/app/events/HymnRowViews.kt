package app.events

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// The newest hymns list of the audio home page.
fun ScreenViewHolder.findNewestHymnRecycler(): RecyclerView = itemView.findViewById(R.id.rv_newest_hymn)
