/*
 * Refreshes a book list when the preference key booksNeedUpdate changes: kind 0 notifies a
 * BookCaseFragment's mAdapter, and any other kind a BookListActivity's adapter.
 */
package org.elvanor.book

import android.content.SharedPreferences

internal class BookPrefsChangeListener(private val target: Any, private val kind: Int) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (kind) {
            0 -> {
                val fragment = target as BookCaseFragment
                // Other keys, and a null key, leave the list untouched.
                if ("booksNeedUpdate" == key) {
                    fragment.mAdapter.notifyDataSetChanged()
                }
            }
            else -> {
                val activity = target as BookListActivity
                if ("booksNeedUpdate" == key) {
                    activity.adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
