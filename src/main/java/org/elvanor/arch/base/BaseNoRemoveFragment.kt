/*
 * Makes back hide the fragment instead of removing it, then runs the optional backPressAction. The
 * callback is enabled only while the fragment is visible: onHiddenChanged tracks this, and the
 * saved hidden flag restores it. A hidden instance therefore lets back pass to other handlers.
 */
package org.elvanor.arch.base

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.blankj.utilcode.util.FragmentUtils
import org.elvanor.base.BaseFragment

abstract class BaseNoRemoveFragment : BaseFragment() {

    private var backCallback: OnBackPressedCallback? = null
    internal var backPressAction: (() -> Unit)? = null

    protected fun setBackPressAction(action: (() -> Unit)?) {

        backPressAction = action
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        backCallback = object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {

                FragmentUtils.hide(this@BaseNoRemoveFragment)

                backPressAction?.invoke()
            }
        }

        savedInstanceState?.let {

            // A fragment saved while hidden comes back with its callback disabled.
            backCallback!!.isEnabled = it.getBoolean(PARAM_IS_HIDDEN).not()

            savedInstanceState.getBoolean(PARAM_IS_HIDDEN)
        }

        activity?.onBackPressedDispatcher?.addCallback(

            viewLifecycleOwner,
            backCallback!!
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {

        super.onHiddenChanged(hidden)

        // Hidden means disabled, so back goes to the next callback in the dispatcher.
        backCallback?.isEnabled = hidden.not()
    }

    override fun onSaveInstanceState(outState: Bundle) {

        outState.putBoolean(PARAM_IS_HIDDEN, isHidden)
    }

    companion object {

        private const val PARAM_IS_HIDDEN = "isHidden"
    }
}
