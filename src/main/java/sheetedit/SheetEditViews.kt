package sheetedit

import android.view.View
import android.widget.ImageView
import org.elvanor.audio.R
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// The header row of "my sheets": new sheet, edit sheets and done.
fun ScreenViewHolder.findAddSheetButton(): View = itemView.findViewById(R.id.iv_add)
fun ScreenViewHolder.findEditSheetImage(): ImageView = itemView.findViewById(R.id.iv_edit_sheet)
fun ScreenViewHolder.findDoneButton(): View = itemView.findViewById(R.id.tv_edit_complete)
