/*
 * Reloads a BookDetailActivity's table-of-contents fragment, if one exists, then passes its update
 * icon to d0_2.i0.
 */
package org.elvanor.book

import com.blankj.utilcode.util.d0_2
import detailviews.iv_update

class InitUpdateAction(private val activity: BookDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.findTocFragment()?.initData()
        d0_2.i0(activity.iv_update, false, 0.4f)
    }
}
