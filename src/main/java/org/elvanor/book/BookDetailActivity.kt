/*
 * Shows one bookcase book's detail screen: cover, titles, category, description and a three-tab
 * pager of contents, bookmarks and notes. The book arrives as a parcelable intent extra and is
 * read lazily, along with a BookConfig that holds the sets of opened books and of books needing an
 * update. On phones, a book opened for the first time gets an introduction layer; its button
 * dismisses the layer and records the book as opened, and that record later decides whether the
 * update popup may appear. onResume refreshes the last-read label from the database. The update
 * callback hands reloading to InitUpdateAction, which reaches the contents tab through
 * findTocFragment.
 */
package org.elvanor.book

import org.elvanor.arch.util.AppUtils

import android.graphics.Color
import com.blankj.utilcode.util.PreferencesDelegate
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager3.adapter.FragmentStateAdapter
import androidx.viewpager3.widget.ViewPager3
import annotations.ActivityAttr
import carbon.custom.AutoEllipsizeView
import carbon.custom.FitWidthImageView
import carbon.widget.FrameLayout
import app.lifecycle.AppHelper.Companion.getChapterDir
import app.lifecycle.AppHelper.Companion.getChapterUrl
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.NetworkUtils
import com.flyco.tablayout.SlidingTabLayout
import detailviews.findAppBar
import detailviews.iv_update
import java.util.Locale
import org.elvanor.arch.api.model.BookCaseBook
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.currentLocale
import org.elvanor.arch.util.isEnBook
import org.elvanor.arch.util.isPhone
import org.elvanor.arch.util.isTHLanguage
import org.elvanor.arch.util.isVINLanguage
import org.elvanor.arch.util.load
import org.elvanor.arch.view.LoadButton
import org.elvanor.audio.AppBarOffsetListener
import org.elvanor.book.fragment.BookmarkFragment
import org.elvanor.book.fragment.NoteFragment
import org.elvanor.book.fragment.TocFragment
import org.elvanor.book.readsettings.BookConfig
import org.elvanor.book.view.BookUpdatePopup

@ActivityAttr
class BookDetailActivity : BaseActivity() {
    companion object {
        /** Opens the detail screen of a bookcase book. */
        @JvmStatic
        fun start(book: BookCaseBook) {
            // The extra key "book" must match the one the book property reads; without it the !!
            // dereferences in initData and onResume throw.
            ActivityUtils.startActivity(android.os.Bundle().apply { putParcelable("book", book) }, BookDetailActivity::class.java)
        }

        /** Shows [book]'s detail screen, from where it is added to (downloaded into) the book case. */
        @JvmStatic
        fun addToBookCase(book: BookCaseBook) = start(book)
    }

    override fun getLayoutId(): Int = R.layout.activity_book_detail

    override fun initViews() {
    }

    override fun initData() {
        // Stays null on phones when the book was already opened, which skips the whole description
        // block below; on other devices it is the always-present root_view.
        var rootView: View? = null
        if (isPhone) {
            // Only a book not yet in booksOpened gets the introduction layer, so a phone user sees
            // it once per book.
            if (book != null && !bookConfig.booksOpened.contains(book!!.id)) {
                AppUtils.trackPage(this, "\u4e66\u7c4d\u7b80\u4ecb\u9875")
                rootView = findViewById<ViewStub>(R.id.vs_phone_desc).inflate()
                // An empty listener makes the layer clickable, so taps land on it and do not reach
                // the detail views beneath.
                rootView.setOnClickListener { }
                rootView.findViewById<LoadButton>(R.id.btn_enter_desc).setOnClickListener {
                    rootView?.visibility = View.GONE
                    // Recording the id keeps the layer from inflating on later visits, and on
                    // phones it makes the book eligible for the update popup.
                    bookConfig.booksOpened += book!!.id
                }
            }
            val appBar = findAppBar(this)
            appBar?.addOnOffsetChangedListener(AppBarOffsetListener(this, 1))
            val cover = findViewById<FitWidthImageView>(R.id.iv_cover)
            // Empty strings replace a missing book's fields here, while the description block
            // below dereferences the same fields with !!.
            cover?.load(
                getChapterDir((book?.id ?: "") to (book?.cover ?: "")),
                getChapterUrl((book?.coverPath ?: "") to (book?.cover ?: "")),
                null,
                null
            )
            findViewById<TextView>(R.id.tv_title)?.text = book?.title
        } else {
            rootView = findViewById<View>(R.id.root_view)
        }
        findViewById<AutoEllipsizeView>(R.id.tv_title2)?.let { textView ->
            d0_2.J0(textView, book?.title2.orEmpty())
        }
        rootView?.run {
            findViewById<FitWidthImageView>(R.id.iv_cover_desc)
                ?.load(getChapterDir(book!!.id to book!!.cover), getChapterUrl(book!!.coverPath!! to book!!.cover), null, null)
            findViewById<TextView>(R.id.tv_title2_desc)?.let { d0_2.J0(it, book?.title2) }
            findViewById<Toolbar>(R.id.toolbar_desc).setNavigationOnClickListener(BookDetailClickListener(
                this@BookDetailActivity, 0
            ))
            findViewById<TextView>(R.id.tv_title_desc).text = book?.title
            // Vietnamese and the "in" language code get two full-width spaces of indent, Korean
            // and Thai one, and other languages none; in the indented cases a null detail becomes
            // the text "null".
            findViewById<TextView>(R.id.tv_desc).text = when {
                isVINLanguage || currentLocale().language.equals("in") -> "　　${book?.detail}"
                currentLocale().language.equals(Locale.KOREAN.language) || isTHLanguage -> "　${book?.detail}"
                else -> book?.detail
            }
        }
        findViewById<ImageView>(R.id.iv_search).setOnClickListener(
            BookDetailClickListener(this@BookDetailActivity, 1)
        )
        findViewById<TextView>(R.id.tv_title_toolbar)?.text = book?.title
        findViewById<TextView>(R.id.tv_category)?.text = book?.category
        findViewById<FrameLayout>(R.id.fl_last_read).setOnClickListener(
            BookDetailClickListener(this@BookDetailActivity, 2)
        )

        val updateIcon = iv_update
        updateIcon?.let { d0_2.i0(it, book!!.id in bookConfig.booksNeedUpdate2, 0.4f) }
        // applySingleDebouncing drops rapid repeat taps, so a burst of clicks does not start
        // InitUpdateListener again for each tap.
        iv_update?.let { ClickUtils.applySingleDebouncing(it, InitUpdateListener(it, this@BookDetailActivity)) }

        iv_update?.also { if (it.isEnabled) showUpdatePopupIfNeeded() }

        findViewById<ViewPager3>(R.id.viewpager).adapter = object : FragmentStateAdapter(this@BookDetailActivity) {
            // Positions 0, 1 and 2 must stay in the same order as the tab titles passed to the tab
            // layout below.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> TocFragment(book?.id!! in bookConfig.booksNeedUpdate2, book?.id!!)
                1 -> BookmarkFragment(book?.id)
                else -> NoteFragment(book?.id)
            }
            override fun getItemCount(): Int = 3
        }
        findViewById<ViewPager3>(R.id.viewpager).offscreenPageLimit = 2
        // Titles are written by index into an array of three empty strings, matching
        // createFragment's position order.
        findViewById<SlidingTabLayout>(R.id.tabs).v(findViewById<ViewPager3>(R.id.viewpager), Array(3) {""}.apply {
            this[0] = resources.getString(org.elvanor.arch.R.string.book_chapters_catalog)
            this[1] = resources.getString(org.elvanor.arch.R.string.book_bookmarks)
            this[2] = resources.getString(org.elvanor.arch.R.string.book_notes)
        }.toList())
    }

    /**
     * Both properties are lazy, so the intent and the preferences are first read inside initData;
     * book is null when the extra is absent.
     */
    val bookConfig: BookConfig by lazy { BookConfig() }
    val book: BookCaseBook? by lazy { intent.getParcelableExtra<BookCaseBook>("book") }

    /**
     * Built once on first use and reused for every later showing, with a transparent background.
     */
    private val bookUpdatePopup by lazy { BookUpdatePopup(0, 0, this).also {
        it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    } }

    fun findTocFragment(): TocFragment? {
        // Returns null while the contents fragment has not been created, so callers must handle
        // its absence.
        return supportFragmentManager.fragments.find { it is TocFragment } as? TocFragment
    }

    fun showUpdatePopupIfNeeded() {
        // -1 marks a book whose popup has never been shown; assigning the property writes the new
        // time back.
        var lastPopupTime: Long by PreferencesDelegate(book!!.id, -1L, "BookUpdatePopupTime")
        if (iv_update.isEnabled && NetworkUtils.isConnected()) {
            // && binds tighter than ||, so English books always qualify, and other books only on a
            // phone once the introduction was dismissed.
            if (isEnBook || isPhone && book!!.id in bookConfig.booksOpened) {
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day: a popup shown at 10:00 can
                // reappear only after 10:00 the next day, and the stored time moves only when the
                // popup shows.
                if (lastPopupTime == -1L || System.currentTimeMillis() - lastPopupTime > 24 * 60 * 60 * 1000) {
                    bookUpdatePopup.w(iv_update)
                    lastPopupTime = System.currentTimeMillis()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so after returning from reading, the label switches from start to
        // last read once a record exists.
        val lastRead = BookDatabase.instance.lastReadDao.getLastRead(book!!.id)
        findViewById<AppCompatTextView>(R.id.tv_last_read).text =
            resources.getString(
                lastRead?.let { org.elvanor.arch.R.string.book_last_read }
                    ?: org.elvanor.arch.R.string.book_start_read
            )
    }

    /** After the whole book is updated: no longer marked for an update, and the contents reload. */
    fun initUpdateCallback() = org.elvanor.arch.base.Callback {
        bookConfig.booksNeedUpdate -= book!!.id
        // With no contents fragment created yet, only the update icon is touched.
        InitUpdateAction(this).invoke()
    }
}
