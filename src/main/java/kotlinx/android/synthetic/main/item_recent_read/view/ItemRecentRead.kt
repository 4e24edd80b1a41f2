package kotlinx.android.synthetic.main.item_recent_read.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.elvanor.book.R

// Views of item_recent_read, looked up in the item view.
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.tv_book_name: TextView get() = findViewById(R.id.tv_book_name)
val View.tv_date: TextView get() = findViewById(R.id.tv_date)
val View.iv_menu: ImageView get() = findViewById(R.id.iv_menu)
