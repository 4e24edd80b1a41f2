/*
 * Routes clicks for several screens through one listener. target is stored as Any, and kind
 * decides which type it is cast to and which reload or navigation runs. A kind paired with a
 * target of another type throws ClassCastException at click time. Kinds 1, 2 and 5, and any kind
 * outside 0 to 6, just call initData on the activity.
 */
package org.elvanor.home

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.c_2
import com.bumptech.glide.e
import app.tasks.TaskHolder
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.book.NewsArticleActivity
import services.BookService

class ListClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        // kind selects which target type this listener acts on
        when (kind) {
            0 -> {
                val activity = target as NewsListActivity
                // Nothing happens once dataLoaded is true. Otherwise, when connected, j() is
                // called and a GetDataRequest is sent; when not connected, only k() is called.
                if (!activity.dataLoaded) {
                    if (NetworkUtils.isConnected()) {
                        c_2.F(activity).j()
                        e.N(GetDataRequest(activity.type, activity))
                    } else {
                        c_2.F(activity).k()
                    }
                }
            }
            1 -> {
                val activity = target as GospelQAListActivity
                activity.initData()
            }
            2 -> {
                val activity = target as GospelTrueListActivity
                activity.initData()
            }
            3 -> {
                val fragment = target as HomeFragment
                fragment.lastFetchTime = 0L
                fragment.lazyLoad()
            }
            4 -> {
                val fragment = target as HomePageFragment
                fragment.loadData(true)
            }
            5 -> {
                val activity = target as MultipleListActivity
                activity.initData()
            }
            6 -> {
                val listBean = target as HomeNormalModel.ListBean
                // The article opens only when a BookService instance can be looked up; otherwise
                // the click does nothing.
                if (TaskHolder.lookupInstance(BookService::class.java) != null) {
                    val id = listBean.id
                    val share = listBean.share
                    Bundle().apply {
                        putInt("id", id)
                        putString("share", share)
                    }.let {
                        ActivityUtils.startActivity(it, NewsArticleActivity::class.java)
                    }
                }
            }
            else -> {
                // Every kind not handled above lands here, including the 7 that TrickListActivity
                // passes for its retry button.
                val activity = target as TrickListActivity
                activity.initData()
            }
        }
    }
}
