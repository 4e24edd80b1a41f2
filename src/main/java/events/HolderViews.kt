package events

import android.widget.EditText
import org.elvanor.arch.R
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

/** The text field of an input row. */
object HolderViews {
    @JvmStatic fun inputView(holder: ScreenViewHolder): EditText = holder.itemView.findViewById(R.id.edit_text)
}
