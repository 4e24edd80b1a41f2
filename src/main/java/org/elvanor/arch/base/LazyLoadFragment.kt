/*
 * Delays subclass loading until the view exists and the fragment is visible. It tracks visibility
 * from setUserVisibleHint and onHiddenChanged. lazyLoad runs from whichever of those or
 * onViewCreated completes the pair. The visibility flag is saved and restored across recreation.
 */
package org.elvanor.arch.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.elvanor.arch.util.AppUtils
import org.elvanor.base.BaseFragment

abstract class LazyLoadFragment : BaseFragment() {
    private var viewCreated = false
    private var isVisibleToUser = false

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restores the visibility flag so a recreated, already-visible fragment loads in
        // onViewCreated.
        savedInstanceState?.run {
            isVisibleToUser = getBoolean("isVisibleToUser")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden
        // Runs each time the fragment is unhidden after its view exists, not only the first time.
        if (!hidden && viewCreated) {
            lazyLoad()
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        AppUtils.putProperty(outState, this::isVisibleToUser, isVisibleToUser)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        if (isVisibleToUser) {
            lazyLoad()
        }
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser && viewCreated) {
            lazyLoad()
        }
    }

    /**
     * Left empty and final so loading happens only through lazyLoad.
     */
    final override fun initData() {
    }

    abstract fun lazyLoad()
}
