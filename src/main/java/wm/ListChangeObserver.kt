package wm

import androidx.recyclerview.widget.AsyncListDiffer
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter

/**
 * Rebinds a list's footer row after each new list is applied, so that it reflects the list it
 * now follows.
 */
class ListChangeObserver<T : Any>(private val adapter: ScreenListAdapter<T>) : AsyncListDiffer.ListListener<T> {
    override fun onCurrentListChanged(previousList: MutableList<T>, currentList: MutableList<T>) {
        if (adapter.getFooterLayoutId() != null) {
            adapter.notifyItemChanged(adapter.itemCount - 1)
        }
    }
}
