/*
 * Extension helpers for Android views, several of them paired with a plain-function form under its
 * own @JvmName so callers can use either shape. They wire radio rows, record a list's first
 * visible item, find views by fixed ids, tint images, pad text, attach a touch listener across a
 * view tree, and pick a loading layout's state from connectivity. None of them keeps state between
 * calls.
 */
package org.elvanor.arch.util

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import carbon.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.s_2
import com.blankj.utilcode.util.NetworkUtils
import com.flyco.tablayout.c_2
import com.google.android.material.textfield.TextInputLayout
import androidx.core.content.ContextCompat
import org.elvanor.arch.R
import org.elvanor.arch.view.DotTextView

/**
 * Expects each child to be a container whose first child is the button. The button loses its
 * background and its own clicks, and the container gets a RadioCheckClickListener built with the
 * group and the button. Children that don't match are skipped.
 */
fun RadioGroup.setupRadioGroupClicks() {
    for (i in 0 until childCount) {
        val item = getChildAt(i)
        if (item is ViewGroup) {
            val subRadio = item.getChildAt(0)
            if (subRadio is CompoundButton) {
                subRadio.background = null
                subRadio.isClickable = false
                item.setOnClickListener(RadioCheckClickListener(this, subRadio))
            }
        }
    }
}

/** The same set-up, in the call form that AudioMethodUtil uses. */
@JvmName("setupRadioGroupClicksOf")
fun setupRadioGroupClicks(group: RadioGroup) = group.setupRadioGroupClicks()

/**
 * 记录第一个可见 item 的位置和它顶部的偏移
 */
fun RecyclerView.getFirstVisibleItemState(): Array<Int> {
    // Element 0 is the adapter position of the first attached child and element 1 is its top. Both
    // stay 0 when the layout manager is null or has no child.
    val result = arrayOf(0, 0)
    result[0] = 0
    result[1] = 0
    val manager = layoutManager as LinearLayoutManager?
    if (manager != null) {
        val firstItemView = manager.getChildAt(0)
        if (firstItemView != null) {
            result[0] = manager.getPosition(firstItemView)
            // The top is negative when the first item is partly scrolled above the list's top
            // edge.
            result[1] = firstItemView.top
        }
    }
    return result
}

fun View.findMoreRecommendList(): RecyclerView = findViewById(R.id.rv_more_recommend)

// The plain-call forms of these view helpers, as some callers write them.
@JvmName("findMoreRecommendListIn")
fun findMoreRecommendList(view: View): RecyclerView = view.findMoreRecommendList()

@JvmName("applyTextPaddingTo")
fun applyTextPadding(view: TextView) = view.applyTextPadding()

@JvmName("applyMaskColorFilterTo")
fun applyMaskColorFilter(view: ImageView) = view.applyMaskColorFilter()

fun View.findMoreChatView(): DotTextView = findViewById(R.id.tv_more_chat)

fun ImageView.applyMaskColorFilter() {
    val maskFilter = ContextCompat.getColor(Utils.getApp(), R.color.image_mask_color_filter)
    // A colour resource that resolves to 0, which is fully transparent, clears the filter instead
    // of multiplying by it.
    if (maskFilter != 0) {
        this.setColorFilter(maskFilter, PorterDuff.Mode.MULTIPLY)
    } else {
        this.clearColorFilter()
    }
}

fun TextView.applyTextPadding() {
    val paddingSmall = SizeUtils.dp2px(2f)
    // The 2 dp padding on the left, top and right, with 0 at the bottom, is set only when s_2.a()
    // is false and AppUtils.shouldApplyPadding() holds. Otherwise the existing padding stays.
    if (!s_2.a() && AppUtils.shouldApplyPadding()) {
        this.setPadding(paddingSmall, paddingSmall, paddingSmall, 0)
    }
}

// The form a screen calls on itself.
@JvmName("setTouchListenerRecursiveOn")
fun FragmentActivity.setTouchListenerRecursive(view: View) = setTouchListenerRecursive(this, view)

fun setTouchListenerRecursive(activity: FragmentActivity, view: View) {
    // Every view except an EditText gets a new c_2 listener built with the activity and 2.
    if (view !is EditText) {
        view.setOnTouchListener(c_2(activity, 2))
    }
    // Recursion goes into every ViewGroup but stops at TextInputLayout, so its children, its
    // EditText included, keep their own touch handling.
    if (view is ViewGroup && view !is TextInputLayout) {
        for (i in 0 until view.childCount) {
            val innerView = view.getChildAt(i)
            setTouchListenerRecursive(activity, innerView)
        }
    }
}

fun LoadingLayout.showLoadingOrError() {
    // Reads connectivity once, at call time. Connected picks i() and offline picks k().
    if (NetworkUtils.isConnected()) {
        i()
    } else {
        k()
    }
}

// The same, called with the layout as argument.
@JvmName("showLoadingOrErrorOf")
fun showLoadingOrError(layout: LoadingLayout) = layout.showLoadingOrError()
