package app.events

import androidx.recyclerview.widget.RecyclerView

/** The row of newest hymns on the audio home. */
fun RecyclerView.ViewHolder.findNewestHymnRecycler(): RecyclerView =
    itemView.findViewById(org.elvanor.audio.R.id.rv_newest_hymn)
