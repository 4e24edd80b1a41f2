package org.elvanor.plan

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// The selection mark of a video category row, and the lyric line of a sermon search result.
val RecyclerView.ViewHolder.rb_btn: View get() = itemView.findViewById(org.elvanor.video.R.id.rb_btn)
val RecyclerView.ViewHolder.tv_lrc: TextView get() = itemView.findViewById(org.elvanor.audio.R.id.tv_lrc)
