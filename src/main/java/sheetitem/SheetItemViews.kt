package sheetitem

import android.widget.ImageView
import app.util.songSheetImage
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// The cover of a song sheet row.
fun ScreenViewHolder.findSongSheetImage(): ImageView = songSheetImage()!!
