package holderlookup

import android.widget.TextView
import org.elvanor.arch.view.BookStateView
import org.elvanor.home.R
import org.elvanor.home.viewholder.BookVH
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// Views of home rows.
fun findBookStateView(holder: BookVH): BookStateView = holder.itemView.findViewById(R.id.book_state)
fun ScreenViewHolder.findSummaryView(): TextView = itemView.findViewById(R.id.tv_summary)
