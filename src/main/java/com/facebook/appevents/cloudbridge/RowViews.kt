package com.facebook.appevents.cloudbridge

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.home.R

// The number and title of a numbered list row.
val RecyclerView.ViewHolder.tv_number: carbon.widget.TextView get() = itemView.findViewById(R.id.tv_number)
val RecyclerView.ViewHolder.tv_title: TextView get() = itemView.findViewById(R.id.tv_title)
fun RecyclerView.ViewHolder.findTitleText(): TextView = AppHelpers.findTitleText(this)!!
