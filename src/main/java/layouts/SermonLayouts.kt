package layouts

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R

// The title block of a sermon album row.
fun RecyclerView.ViewHolder.findSermonTitleLayout(): ViewGroup = itemView.findViewById(R.id.sermon_title_layout)
