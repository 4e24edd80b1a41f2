package app.lifecycle

import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R

// Views of a multiple-choice song row.
fun RecyclerView.ViewHolder.findChooseCheckBox(): CheckBox = itemView.findViewById(R.id.cb_choose)
fun RecyclerView.ViewHolder.findDownloadStatusIcon(): ImageView = itemView.findViewById(R.id.iv_download_status)
