package org.elvanor.book.readsettings

import android.content.SharedPreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.a0_2
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.f0_2
import com.blankj.utilcode.util.l_2
import org.elvanor.audio.AudioRoom.AudioLrcLoader
import java.io.File

class BookConfig : a0_2("Book"), LifecycleObserver {

    var booksNeedUpdate: Set<String> by AudioLrcLoader(this, "__utilcode__", HashSet<String>())
    var booksOpened: Set<String> by AudioLrcLoader(this, "__utilcode__", HashSet<String>())

    init {
        // Migrate entries from the legacy preference files, then delete those files
        val booksFile =
            File(d0_2.o().cacheDir.parentFile, "shared_prefs/BookDetailActivity.xml")
        // Migration runs only while the old file exists, and the file is deleted afterwards, so
        // this happens once.
        if (booksFile.exists()) {
            val booksOpened = ArrayList<String>()
            val opened = f0_2.a("BookDetailActivity")
            opened.a.getAll().forEach {
                // Only entries stored as false count as opened; values that are not Boolean are
                // ignored.
                if (it.value as? Boolean == false) {
                    booksOpened.add(it.key)
                }
            }
            if (booksOpened.isNotEmpty()){
                // += builds a new set, so the union is written back through the delegate.
                this.booksOpened += booksOpened
            }
            l_2.f(booksFile)
        }

        val bookCaseUpdateFile = File(d0_2.o().cacheDir.parentFile, "shared_prefs/BookCaseUpdate.xml")
        if (bookCaseUpdateFile.exists()) {
            val update = f0_2.a("BookCaseUpdate")
            update.a.getAll().forEach {
                // Only entries stored as true mark a book as needing an update.
                if (it.value as? Boolean == true) {
                    booksNeedUpdate += it.key
                }
            }
            l_2.f(bookCaseUpdateFile)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Removed when the observed lifecycle is destroyed, if a listener was set.
        prefListener?.let {
            a.unregisterOnSharedPreferenceChangeListener(it)
        }
    }

    private var prefListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
}
