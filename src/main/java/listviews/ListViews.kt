package listviews

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.book.BookListActivity
import org.elvanor.book.R

// The book list.
val BookListActivity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
