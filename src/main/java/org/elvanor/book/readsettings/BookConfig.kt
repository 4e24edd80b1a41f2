/*
 * Keeps the reader's booksNeedUpdate and booksOpened sets as string-set preferences and, on
 * construction, folds in two legacy preference files: keys stored as Boolean false in
 * BookDetailActivity become opened books, keys stored as Boolean true in BookCaseUpdate become
 * books needing an update. As a lifecycle observer it unregisters prefListener on ON_DESTROY, and
 * the last members expose the same set and preferences under extra names.
 */
package org.elvanor.book.readsettings

import android.content.SharedPreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.a0_2
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.FileUtils
import org.elvanor.arch.util.StringPreference
import java.io.File

class BookConfig : a0_2("Book"), LifecycleObserver {

    var booksNeedUpdate: Set<String> by StringPreference(this, "__utilcode__", HashSet<String>())
    var booksOpened: Set<String> by StringPreference(this, "__utilcode__", HashSet<String>())

    init {
        // Migrate entries from the legacy preference files, then delete those files
        val booksFile =
            File(Utils.getApp().cacheDir.parentFile, "shared_prefs/BookDetailActivity.xml")
        if (booksFile.exists()) {
            val booksOpened = ArrayList<String>()
            val opened = SPUtils.getInstance("BookDetailActivity")
            opened.getAll().forEach {
                // The as? cast turns non-Boolean values into null, so only entries holding exactly
                // false are taken.
                if (it.value as? Boolean == false) {
                    booksOpened.add(it.key)
                }
            }
            if (booksOpened.isNotEmpty()){
                // Collecting first means a single read and write of the delegated set for all
                // keys, whereas the BookCaseUpdate loop below writes once per matching key.
                this.booksOpened += booksOpened
            }
            FileUtils.delete(booksFile)
        }

        val bookCaseUpdateFile = File(Utils.getApp().cacheDir.parentFile, "shared_prefs/BookCaseUpdate.xml")
        if (bookCaseUpdateFile.exists()) {
            val update = SPUtils.getInstance("BookCaseUpdate")
            update.getAll().forEach {
                if (it.value as? Boolean == true) {
                    booksNeedUpdate += it.key
                }
            }
            FileUtils.delete(bookCaseUpdateFile)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Does nothing while prefListener is null, and runs only if this object was added as an
        // observer to some lifecycle.
        prefListener?.let {
            a.unregisterOnSharedPreferenceChangeListener(it)
        }
    }

    var prefListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    // The books with an update waiting, under the names the detail and reader screens read.
    val booksNeedUpdate2: Set<String> get() = booksNeedUpdate
    fun pendingUpdateBooks(): Set<String> = booksNeedUpdate
    val preferences: SharedPreferences get() = a
    val prefs: SharedPreferences get() = a
}
