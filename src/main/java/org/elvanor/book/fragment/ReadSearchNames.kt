package org.elvanor.book.fragment

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.lapism.searchview.SearchView
import org.elvanor.arch.api.model.SearchModel
import org.elvanor.book.BookReadActivity
import org.elvanor.book.model.ReadPosition
import org.elvanor.book.model.ReadPositionVM

// The reader's search page: sizes of the bars, colours, the highlighted excerpts and its listeners.

fun dpInt(dp: Float): Int = SizeUtils.dp2px(dp)
val statusBarPx: Int get() = BarUtils.getStatusBarHeight()
val navBarPx: Int get() = BarUtils.getNavBarHeight()
val hasNavigationBar: Boolean get() = BarUtils.isSupportNavBar()

fun View.setPaddingTop(top: Int) = setPadding(paddingLeft, top, paddingRight, paddingBottom)

fun View.setMarginTop(top: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = top
    layoutParams = params
}

fun Fragment.color(colorRes: Int): Int = ContextCompat.getColor(requireContext(), colorRes)

fun Context.resolveThemeColor(attr: Int): Int = TypedValue().also { theme.resolveAttribute(attr, it, true) }.data

/** The text with its HTML special characters escaped, so it can be marked up. */
fun CharSequence.escapeKeyword(): String = TextUtils.htmlEncode(toString())

/** The (escaped) text with each occurrence of [keyword], in any case, shown in [color]. */
fun String.highlight(keyword: String, color: Int): CharSequence {
    val marked = if (keyword.isEmpty()) this else replace(Regex(Regex.escape(keyword), RegexOption.IGNORE_CASE)) {
        "<font color=\"#%06X\">%s</font>".format(color and 0xFFFFFF, it.value)
    }
    return Html.fromHtml(marked, Html.FROM_HTML_MODE_LEGACY)
}

/** Searches the reader's chapter as the query changes. */
class BookSearchQueryListener(private val fragment: ReadSearchFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(query: String) = fragment.search(query)
}

/** Kind 14: the search field opening or closing changes nothing on the reader's search page. */
class SearchOpenCloseListener(private val fragment: ReadSearchFragment, private val kind: Int) : SearchView.OnOpenCloseListener {
    override fun onOpenClose() {
    }
}

/** Kind 12: a result of the reader's search shows its place in the chapter, with the word marked. */
class SearchItemClickListener(private val kind: Int, private val fragment: ReadSearchFragment, private val item: SearchModel) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.activity as? BookReadActivity ?: return
        val viewModel = androidx.lifecycle.ViewModelProvider(activity)[ReadPositionVM::class.java]
        viewModel.positions.setValue(ReadPosition(bookId = item.bookId ?: "", pieceId = item.pieceId ?: "", position = item.position,
            content = item.content, keyword = fragment.query ?: "", isReadSearch = true))
        fragment.parentFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
    }
}

/** A bar item of the search pages (language, assistant), looked up on the screen the search view is in. */
fun SearchView.findItem(id: Int): BarItem? = rootView.findViewById<View>(id)?.let { BarItem(it) }

/** A bar item whose visibility the search pages switch. */
class BarItem(private val view: View) {
    var isVisible: Boolean
        get() = view.visibility == View.VISIBLE
        set(value) { view.visibility = if (value) View.VISIBLE else View.GONE }
}
