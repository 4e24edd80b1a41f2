package org.elvanor.audio.fragment

import android.widget.TextView
import org.elvanor.audio.R
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// The lyric line of a search result row.
val ScreenViewHolder.tv_lrc: TextView get() = itemView.findViewById(R.id.tv_lrc)
