package fragmentviews

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R
import org.elvanor.audio.fragment.MineFragment

// The sheet list of "my music", null while the fragment has no view.
val MineFragment.recyclerView: RecyclerView? get() = view?.findViewById(R.id.rv_mine_list)
