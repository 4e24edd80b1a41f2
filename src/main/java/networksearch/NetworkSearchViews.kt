package networksearch

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.book.R
import org.elvanor.book.fragment.NetworkSearchFragment

// The result list of the online book search, null while it has no view.
fun findBookListRecycler(fragment: NetworkSearchFragment): RecyclerView? = fragment.view?.findViewById(R.id.rv_list)
