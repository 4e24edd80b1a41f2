package org.elvanor.plan

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R

// Views of a song row.
fun RecyclerView.ViewHolder.findSongIndexTextView(): TextView = itemView.findViewById(R.id.tv_song_index)
fun RecyclerView.ViewHolder.findSongTitleTextView(): TextView = itemView.findViewById(R.id.tv_song_title)
fun RecyclerView.ViewHolder.findSongTypeTextView(): TextView = itemView.findViewById(R.id.tv_song_type)
fun RecyclerView.ViewHolder.findDownloadStatusIcon(): ImageView = itemView.findViewById(R.id.iv_download_status)
fun RecyclerView.ViewHolder.findMvIcon(): ImageView = itemView.findViewById(R.id.mv_icon)
fun RecyclerView.ViewHolder.findThreeDotIcon(): ImageView = itemView.findViewById(R.id.iv_three_dot)
