package detailviews

import android.widget.ImageView
import com.google.android.material.appbar.AppBarLayout
import org.elvanor.book.BookDetailActivity
import org.elvanor.book.R

// Views of the book detail screen.
fun findAppBar(activity: BookDetailActivity): AppBarLayout = activity.findViewById(R.id.app_bar)
val BookDetailActivity.iv_update: ImageView get() = findViewById(R.id.iv_update)
