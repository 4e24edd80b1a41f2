/*
 * A DialogFragment base that shows a subclass layout either as a sized dialog window or, in
 * full-screen mode, added straight into the activity's content container. onCreateView inflates
 * getLayoutId(). onViewCreated then sets the background, wires an optional toolbar, and runs
 * initView before initData. onResume and onConfigurationChanged re-apply the window size.
 * showFragment and dismiss both check AppUtils modes, so the same subclass works as either a
 * dialog or an in-activity page.
 */
package org.elvanor.arch.base

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.R as UtilCodeR
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.facebook.appevents.cloudbridge.d_2
import androidx.core.content.ContextCompat
import kotlin.math.min
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils

abstract class FullScreenFragment(val canceledOnTouchOutside: Boolean = false) : DialogFragment() {

    /**
     * Returns early when there is no dialog or window. Width is 73% of the shorter screen side;
     * height is 62% of screen height in portrait and 500dp otherwise. For example, a 1080x2400
     * portrait screen gives a 788x1488 window.
     */
    fun updateWindowSize() {
        dialog ?: return
        dialog?.window ?: return
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        val dialogHeight =
            if (ScreenUtils.isPortrait()) (screenHeight * 0.62).toInt() else SizeUtils.dp2px(500f)
        val minSize = min(screenWidth, screenHeight)
        val maxSize = (minSize * 0.73).toInt()
        dialog!!.window!!.setLayout(maxSize, dialogHeight)
    }

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    abstract fun initView()

    abstract fun initData()

    /**
     * Final so subclasses hook in through initView and initData, which run last, after the
     * background and toolbar are set up.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window lets the root view's own background, such as the rounded bitmap
        // below, be what the user sees.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A default background is supplied only when the layout declares none.
        if (view.background == null) {
            if (AppUtils.isDialogMode()) {
                val drawableRes = R.drawable.bg_alert_dialog
                val context = Utils.getApp()
                // Theme attributes are resolved differently from plain drawable resources
                val drawable: Drawable =
                    if (drawableRes != UtilCodeR.attr.selectableItemBackground &&
                        drawableRes != UtilCodeR.attr.actionBarItemBackground
                    ) {
                        d_2.s(context, drawableRes) as Drawable
                    } else {
                        d0_2.G0(context, drawableRes)
                    }
                view.background = drawable
            } else {
                view.setBackgroundColor(ContextCompat.getColor(Utils.getApp(), R.color.background2))
            }
        } else if (view.background is BitmapDrawable && AppUtils.isDialogMode()) {
            val bitmap = (view.background as BitmapDrawable).bitmap
            val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
            roundedDrawable.cornerRadius = SizeUtils.dp2px(12f).toFloat()
            view.background = roundedDrawable
        }
        // The toolbar is optional and is wired only if the view with that id is a Toolbar.
        // Navigation closes the fragment, and menu clicks go to onOptionsItemSelected.
        view.findViewById<View>(R.id.toolbar)?.run {
            if (this is Toolbar) {
                setNavigationIcon(R.drawable.ic_backspace)
                setNavigationOnClickListener { dismiss() }
                setOnMenuItemClickListener { onOptionsItemSelected(it) }
            }
        }
        // Consume clicks on the root view
        view.setOnClickListener { }
        // Together with the empty click listener, this keeps taps and focus on the root instead of
        // on whatever lies beneath it when it is added over the activity content.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        initView()
        initData()
    }

    final override fun onResume() {
        super.onResume()
        updateWindowSize()
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateWindowSize()
    }

    /**
     * canceledOnTouchOutside comes from the constructor, and the title bar is removed before the
     * content is set.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setOnKeyListener(BackKeyListener(this@FullScreenFragment))
        }
    }

    fun showDialog(fm: FragmentManager) = showFragment(fm)

    /**
     * The tag is the class's simple name, so any showing instance of the same class is dismissed
     * first, keeping one per class. In full-screen mode the fragment is committed into
     * android.R.id.content instead of shown as a dialog.
     */
    fun showFragment(fm: FragmentManager) {
        fm.findFragmentByTag(this::class.java.simpleName)?.let {
            if (it is FullScreenFragment) {
                it.dismiss()
            }
        }
        val transaction = fm.beginTransaction()
        if (AppUtils.isFullScreenMode()) {
            transaction.add(android.R.id.content, this, this::class.java.simpleName)
            transaction.commit()
        } else {
            show(transaction, this::class.java.getSimpleName())
        }
    }

    /**
     * In full-screen mode back presses close the fragment. The callback is tied to this fragment's
     * lifecycle, so it stops once the fragment is gone.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (AppUtils.isFullScreenMode()) {
            activity?.let {
                it.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        dismiss()
                    }
                })
            }
        }
    }

    /**
     * The keyboard is hidden from the whole activity in full-screen mode, or from this view in
     * dialog mode. dismissCallback runs after either path.
     */
    final override fun dismiss() {
        super.dismiss()
        if (activity != null && AppUtils.isFullScreenMode()) {
            KeyboardUtils.hideSoftInput(activity!!)
        } else {
            if (dialog != null && view != null && AppUtils.isDialogMode()) {
                KeyboardUtils.hideSoftInput(view!!)
            }
        }
        dismissCallback?.invoke()
    }

    /**
     * Invoked on every dismiss call; null means nothing runs.
     */
    var dismissCallback: (() -> Unit)? = null

}
