package org.elvanor.plan

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// Views of a song row, in the names its callers use for the look-ups of PlanViewUtils.kt.
fun RecyclerView.ViewHolder.findSongIndexTextView(): TextView = findSongIndexText()
fun RecyclerView.ViewHolder.findSongTitleTextView(): TextView = findSongTitleText()
fun RecyclerView.ViewHolder.findSongTypeTextView(): TextView = findSongTypeText()
fun RecyclerView.ViewHolder.findDownloadStatusIcon(): ImageView = findDownloadStatusImage()
fun RecyclerView.ViewHolder.findMvIcon(): ImageView = findMvImage()
fun RecyclerView.ViewHolder.findThreeDotIcon(): ImageView = findThreeDotImage()
