package themeitem

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R

// The selection mark of a player theme row.
fun findThemeSelectImage(holder: RecyclerView.ViewHolder): ImageView = holder.itemView.findViewById(R.id.iv_theme_select_ol)
