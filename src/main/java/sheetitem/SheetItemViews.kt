package sheetitem

import android.widget.ImageView
import org.elvanor.audio.R
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// The cover of a song sheet row.
fun ScreenViewHolder.findSongSheetImage(): ImageView = itemView.findViewById(R.id.iv_song_sheet)
