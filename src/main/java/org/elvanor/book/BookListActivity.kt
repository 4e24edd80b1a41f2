/*
 * Lists a set of books handed over in the intent as a grid, turning each home-screen model into a
 * bookcase book that shares the intent's category and cover path. Insider books are dropped unless
 * the user is an insider. updateListLayout sets the grid's span count, menu icon, spacing and item
 * decorations from BookCaseAdapter's current style and column count; it runs at start and after
 * each configuration change. A BookPrefsChangeListener is registered on a BookConfig's
 * preferences.
 */
package org.elvanor.book

import android.content.res.Configuration
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import annotations.ActivityAttr
import carbon.custom.itemdecoration.LinearSpacingDecor
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import listviews.rv_list
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.isInsiderUser
import org.elvanor.arch.util.isPhone
import org.elvanor.book.readsettings.BookConfig
import org.elvanor.book.view.BookCaseAdapter
import org.elvanor.router.model.HomeBookModel

@ActivityAttr
class BookListActivity : BaseActivity() {
    companion object {
        @JvmField
        val defaultMode: Int = 0
    }

    override fun getLayoutId(): Int = R.layout.activity_book_list

    override fun initViews() {}

    override fun initData() {
        findViewById<Toolbar>(R.id.toolbar).title = intent?.getStringExtra("title").orEmpty()
        val category = intent?.getStringExtra("category").orEmpty()
        val coverPath = intent?.getStringExtra("coverPath").orEmpty()
        // Example: three models, one of them marked insider, give three books to an insider user
        // and two to anyone else; a missing extra gives an empty list.
        bookList =
            (intent?.getParcelableArrayListExtra<HomeBookModel>("bookList") ?: emptyList<HomeBookModel>())
                .let { models ->
                    if (models.isEmpty()) emptyList<BookCaseBook>() else models.map {
                        BookCaseBook(
                            it.cover, it.id, it.summary, it.title, it.title2, category, coverPath, it.insider
                        )
                    }
                } .run { if (isInsiderUser) this else this.filterNot { it.insider } }

        // The adapter and the layout manager are fields, so updateListLayout later changes the
        // span count of the same instance attached here.
        rv_list.layoutManager = layoutManager
        rv_list.adapter = adapter
        adapter.setBooks(bookList)
        updateListLayout()
        findViewById<ImageView>(R.id.iv_book_menu).setOnClickListener(BookListClickListener(this@BookListActivity, 0))
        val config = BookConfig()
        val listener = BookPrefsChangeListener(this@BookListActivity, 1)
        lifecycle.addObserver(config)
        // SharedPreferences holds listeners only weakly, so storing it on config, which the
        // lifecycle holds as an observer, keeps it from being collected.
        config.prefs.registerOnSharedPreferenceChangeListener(listener)
        config.prefListener = listener
    }

    /**
     * Set only in initData; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bookList: List<BookCaseBook>

    val adapter: BookCaseAdapter = BookCaseAdapter()
    /**
     * Starts with the column count at construction time, and updateListLayout resets it when the
     * style or configuration changes.
     */
    private val layoutManager = GridLayoutManager(this, BookCaseAdapter.columnCount)

    fun updateListLayout() {
        val columnCount = BookCaseAdapter.columnCount
        layoutManager.setSpanCount(columnCount)
        // Style 2 gets the list-mode icon, and any other style the grid icon.
        when {
            BookCaseAdapter.isBookCaseStyle2 ->
                findViewById<ImageView>(R.id.iv_book_menu)
                    .setImageResource(org.elvanor.arch.R.drawable.ic_book_list_mode)
            else -> findViewById<ImageView>(R.id.iv_book_menu)
                .setImageResource(org.elvanor.arch.R.drawable.ic_book_grid)
        }

        when {
            isPhone -> when {
                BookCaseAdapter.isBookCaseStyle2 -> {
                    // On phones style 2 passes 4 dp and 0 to d0_2.q0 and d0_2.r0, and the other
                    // style passes 0 and 12 dp; at a density of 3, 12 dp becomes 36 px.
                    d0_2.q0(SizeUtils.dp2px(4.0f), rv_list)
                    d0_2.r0(0, rv_list)
                }
                else -> {
                    d0_2.q0(0, rv_list)
                    d0_2.r0(SizeUtils.dp2px(12.0f), rv_list)
                }
            }
            else -> {
                when {
                    // Checked in order: style 2 gets 48 dp even in landscape, landscape alone gets
                    // 20 dp, and portrait gets 0.
                    BookCaseAdapter.isBookCaseStyle2 -> {
                        d0_2.q0(SizeUtils.dp2px(48.0f), rv_list)
                    }
                    ScreenUtils.isLandscape() -> d0_2.q0(SizeUtils.dp2px(20.0f), rv_list)
                    else -> d0_2.q0(0, rv_list)
                }

                // RecyclerView throws if decorations are added or removed during a layout pass, so
                // in that case they are left as they are.
                if (rv_list.isComputingLayout.not()) {
                    for (i in 0 until rv_list.itemDecorationCount) {
                        rv_list.removeItemDecorationAt(i)
                    }
                    when {
                        BookCaseAdapter.isBookCaseStyle2 ->
                            rv_list.addItemDecoration(LinearSpacingDecor(SizeUtils.dp2px(8.0f)))
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation or a resize can change the column count and the landscape check, so the layout
        // is recomputed.
        updateListLayout()
        // post queues BookActionRunnable on the view's message queue, so it runs after this
        // callback returns and not inside it.
        rv_list?.post(BookActionRunnable(this@BookListActivity, 1))
    }
}
