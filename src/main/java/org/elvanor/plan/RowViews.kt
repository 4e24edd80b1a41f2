package org.elvanor.plan

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.RotateButton
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// The selection mark of a video category row, and the lyric line of a sermon search result.
val RecyclerView.ViewHolder.rb_btn: RotateButton get() = findRotateButton()
val ScreenViewHolder.tv_lrc: TextView get() = findLrcText()
