package org.elvanor.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// The selection mark of a video category row.
val RecyclerView.ViewHolder.rb_btn: View get() = itemView.findViewById(R.id.rb_btn)
