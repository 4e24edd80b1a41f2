package app.lifecycle

import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** The selection box of a track row in multiple-choice mode. */
fun RecyclerView.ViewHolder.findChooseCheckBox(): CheckBox =
    itemView.findViewById(org.elvanor.audio.R.id.cb_choose)

/** The download state icon of a track row. */
fun RecyclerView.ViewHolder.findDownloadStatusIcon(): ImageView =
    itemView.findViewById(org.elvanor.audio.R.id.iv_download_status)
