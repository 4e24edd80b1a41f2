/*
 * Base for fragments that wrap their own layout in a fresh FrameLayout, give any view with id
 * toolbar a back icon and listener, then call initData and initView in that order once the view
 * exists.
 */
package org.elvanor.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.ui.listener.MenuClickListener
import navigation.NavigationClickListener
import org.elvanor.arch.R

abstract class BaseFragment : Fragment() {
    private var contentFrame: FrameLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout is added to this frame, so the view passed to onViewCreated is the
        // frame, not the subclass's own root.
        contentFrame = FrameLayout(requireActivity())
        val childView = inflater.inflate(getLayoutResId(), container, false)
        contentFrame?.addView(childView)
        return contentFrame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_backspace)
            toolbar.setNavigationOnClickListener(NavigationClickListener(this, 9))
        }
        // Subclasses can rely on whatever initData sets up by the time initView runs.
        initData()
        initView()
        view.setOnClickListener(MenuClickListener(3))
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun initData()

    abstract fun initView()
}
