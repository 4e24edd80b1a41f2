/*
 * Base for fragments shown as pushed pages. The back button, the toolbar's navigation icon and
 * onBackPressed all go through the activity's OnBackPressedDispatcher. There, this fragment's
 * callback pops the activity's fragment back stack unless interceptsBackPress returns true. The
 * callback is bound to the view lifecycle, so it is removed when the view is destroyed, and a view
 * without a background gets the background2 colour.
 */
package org.elvanor.arch.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.R
import org.elvanor.base.BaseFragment

abstract class BaseJumpFragment : BaseFragment() {

    /**
     * Returning true makes back do nothing: the enabled callback still consumes the press but pops
     * nothing.
     */
    open fun interceptsBackPress(): Boolean = false

    /** Reports the page's name to analytics. */
    fun setTitle(title: String) = org.elvanor.arch.util.AppUtils.trackPage(this, title)

    /** Goes back, as the system back button does. */
    fun onBackPressed() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // onActivityCreated runs after onViewCreated, so viewLifecycleOwner is available for the
        // registration.
        registerBackCallback()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        if (view.background == null) {

            val bgColor = ContextCompat.getColor(Utils.getApp(), R.color.background2)

            view.background = ColorDrawable(bgColor)
        }
    }

    /*
        Register back button logic
     */

    open fun registerBackCallback() {

        val callback = object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {

                if (!interceptsBackPress()) {

                    try {

                        activity?.supportFragmentManager?.popBackStack()
                    }
                    catch (e: Exception) {

                    }
                }
            }
        }

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
    }
}
