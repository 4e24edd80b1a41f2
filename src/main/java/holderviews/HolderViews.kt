package holderviews

import android.widget.ImageView
import org.elvanor.arch.view.BookStateView
import org.elvanor.home.R
import org.elvanor.home.viewholder.BookVH
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

/** Views of a bookcase row on the home page. */
object HolderViews {
    @JvmStatic fun findThumbnailImage(holder: ScreenViewHolder): ImageView = holder.itemView.findViewById(R.id.iv_cover)
    @JvmStatic fun findBookStateView(holder: ScreenViewHolder): BookStateView = holder.itemView.findViewById(R.id.book_state)
}

/** Views of a book row on the home page. */
object BookViews {
    @JvmStatic fun findBookStateView(holder: BookVH): BookStateView = holder.itemView.findViewById(R.id.book_state)
}
