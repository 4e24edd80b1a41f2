package app.util

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.RotateButton
import org.elvanor.book.R

// Views of a table of contents row.
val RecyclerView.ViewHolder.btn_rotate: RotateButton get() = itemView.findViewById(R.id.btn_rotate)
val RecyclerView.ViewHolder.tv_title: TextView get() = itemView.findViewById(R.id.tv_title)
