/*
 * Reacts to each new read position by showing the loading layout, storing a progress to restore,
 * and clearing search highlights unless the position came from search; it then resets reader state
 * and loads the position.
 */
package org.elvanor.book

import androidx.lifecycle.Observer
import org.elvanor.book.fragment.ReadSearchFragment
import org.elvanor.book.model.ReadPosition
import views.AppHelper

class ReadPositionObserver(
        private val activity: BookReadActivity
) : Observer<ReadPosition> {

    override fun onChanged(readPosition: ReadPosition) {
        AppHelper.findLoadingLayout(activity).showLoading()

        // The position is kept only when the target carries a non-blank keyword; otherwise it is
        // set to null.
        activity.savedProgress =
                if (readPosition.keyword.isNotBlank())
                    readPosition.position
                else
                    null

        // 由搜索获得的，不用取消搜索高亮
        if (!readPosition.isReadSearch)
            (activity.supportFragmentManager.findFragmentByTag(ReadSearchFragment::class.java.name) as? ReadSearchFragment)?.clearSearch()

        activity.resetReadState()
        activity.loadPosition(readPosition, false)
    }

}
