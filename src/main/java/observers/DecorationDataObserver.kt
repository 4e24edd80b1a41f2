package observers

import androidx.recyclerview.widget.RecyclerView
import com.belbedor.BelbeDor

/**
 * Forgets the sticky header's position whenever the list's data change, so that it is looked up
 * again on the next draw.
 */
class DecorationDataObserver(private val decoration: BelbeDor, private val kind: Int) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        decoration.stickyPosition = -1
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
}
