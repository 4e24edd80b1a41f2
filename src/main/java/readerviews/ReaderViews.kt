package readerviews

import com.example.newbiechen.ireader.widget.page.PageView
import org.elvanor.book.BookReadActivity

// The page of the book reader.
fun findPageView(activity: BookReadActivity): PageView = views.ReaderViews.findPageView(activity)
