package kotlinx.android.synthetic.main.fragment_recent_read

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.book.R

// Views of fragment_recent_read, looked up in the fragment's view (null before it is created).
val Fragment.loading_layout: LoadingLayout? get() = view?.findViewById(R.id.loading_layout)
val Fragment.rv_list: RecyclerView? get() = view?.findViewById(R.id.rv_list)
