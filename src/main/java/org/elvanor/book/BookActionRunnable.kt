/*
 * Runs one of four UI actions chosen by kind, casting target to the type that action needs. Kind 0
 * refreshes a BookCaseFragment's adapter and kind 1 a BookListActivity's adapter. Kind 2 sets an
 * Activity's navigation bar colour, and any other value restores an HtmlArticleActivity's scroll
 * position from readOffset. A target that does not match its kind fails with a ClassCastException
 * when run.
 */
package org.elvanor.book

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.view.WindowManager

import com.bumptech.glide.d_2
import com.bumptech.glide.tv_content
import com.bumptech.glide.e

internal class BookActionRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as BookCaseFragment
                fragment.mAdapter.notifyDataSetChanged()
            }
            1 -> {
                val activity = target as BookListActivity
                activity.adapter.notifyDataSetChanged()
            }
            2 -> {
                val activity = target as Activity
                val window = activity.window
                // The bar is black when e.H() returns true and white otherwise;
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because the window only paints
                // navigationBarColor with that flag set.
                val navColor = if (e.H()) Color.BLACK else Color.WHITE
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.navigationBarColor = navColor
            }
            else -> {
                val activity = target as HtmlArticleActivity
                val top = activity.readOffset
                // Nothing scrolls when no offset was saved; offset 0 goes straight to the top
                // without touching the layout, and a null textLayout falls back to line top 0 plus
                // the margin.
                if (top != null) {
                    // The value is used as a character index into tv_content's text, passed to
                    // getLineForOffset.
                    val pixels = top.toInt()
                    // scroll to the line holding the saved text offset, below the content's top margin
                    d_2.findScrollView(activity).scrollY = if (pixels == 0) 0 else {
                        (activity.tv_content.textLayout?.getLineTop(
                            activity.tv_content.textLayout!!.getLineForOffset(
                                pixels
                            )
                        ) ?: 0) + ((activity.tv_content.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                    }
                }
            }
        }
    }

}
