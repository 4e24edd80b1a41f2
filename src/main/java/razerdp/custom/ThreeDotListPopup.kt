/*
 * Builds a popup menu with one text row per string in ss. The init block sets the background,
 * inflates and measures each row, clamps the widest width between 180dp and the screen width less
 * 64dp, then gives every row that width. Tapping a row passes its index and text to onItemSelected
 * and dismisses the popup. Companion styles shared by all instances change how the rows and
 * background are built.
 */
package razerdp.custom

import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.util.CommonUtils
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2
import org.elvanor.arch.R
import org.elvanor.arch.app.BaseApp
import richtext.PopupStyle

/**
 * Description：列表popup
 */
open class ThreeDotListPopup(
    val context: Context,
    ss: Array<String>,
    internal val onItemSelected: (Int, String) -> Unit
) : ThreeDotPopup(context
) {

    /** A menu whose items all run the same action. */
    constructor(context: Context, ss: Array<String>, onSelected: () -> Unit) : this(context, ss, { _, _ -> onSelected() })

    /** A menu whose pick also needs the popup it came from. */
    constructor(context: Context, ss: Array<String>, callback: org.elvanor.plan.PopupWindowCallback) : this(context, ss, callback as (Int, String) -> Unit) {
        // This runs after the primary constructor and init block, so the callback gets a fully
        // built popup to refer back to.
        callback.popup = this
    }

    /**
     * Set these before constructing a popup, because init reads them once; B and C only forward to
     * popupStyle and itemStyle.
     */
    companion object {
        var popupStyle: PopupStyle? = null
        var itemStyle: j_2? = null

        /** The popup style under the name the application sets it by. */
        var B: PopupStyle?
            get() = popupStyle
            set(value) {
                popupStyle = value
            }

        /** The item style under the name the application sets it by. */
        var C: j_2?
            get() = itemStyle
            set(value) {
                itemStyle = value
            }
    }

    final override fun getContentLayoutId(): Int {
        return razerdp.library.R.layout.popup_list
    }

    init {

        // A set popupStyle selects the app's bg_popup_b16 drawable; otherwise the library's
        // drawable of the same name is used.
        popupStyle?.let {
            contentView.setBackgroundResource(R.drawable.bg_popup_b16)
        } ?: contentView.setBackgroundResource(razerdp.library.R.drawable.bg_popup_b16)

        // Floor for the shared row width; it only grows as wider rows are measured.
        var maxWidth = CommonUtils.dpToPx(180).toInt()

        ss.forEachIndexed { index, s ->
            val textView = LayoutInflater.from(context).inflate(razerdp.library.R.layout.item_list_popup, contentView as ViewGroup, false) as TextView
            // Only with an itemStyle do rows get a 60dp minimum size, a single ellipsized line,
            // the text1 colour and the caption1 size.
            itemStyle?.let {
                textView.minimumWidth = SizeUtils.dp2px(60f)
                textView.minimumHeight = SizeUtils.dp2px(60f)
                if (textView is TextView) {
                    textView.maxLines = 1
                    textView.ellipsize = TextUtils.TruncateAt.END
                }
                val color = ContextCompat.getColor(Utils.getApp(), R.color.text1)
                textView.setTextColor(color)

                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (it.c as BaseApp).resources.getDimension(R.dimen.caption1))
            }
            textView.text = s

            // The index is the string's position in ss, so callers can map a pick back to their
            // array.
            textView.setOnClickListener {
                onItemSelected.invoke(index, (it as TextView).text.toString())
                dismiss()
            }
            (contentView as ViewGroup).addView(textView)
            textView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // Width is unconstrained so measuredWidth is the row's natural width; height is fixed
            // at the text size.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(textView.minWidth, View.MeasureSpec.UNSPECIFIED)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(textView.textSize.toInt(), View.MeasureSpec.EXACTLY)
            textView.measure(widthMeasureSpec, heightMeasureSpec)

            if (textView.measuredWidth > maxWidth) maxWidth = textView.measuredWidth
        }

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getSize(point)
        // Keeps a 64dp margin, e.g. a 1080px screen at density 3 caps rows at 1080 − 192 = 888px.
        val max = point.x - CommonUtils.dpToPx(64).toInt()
        if (maxWidth > max) maxWidth = max

        // Reads maxWidth when called, so it applies the final clamped width after the loop.
        fun TextView.styleItem() {
            layoutParams = layoutParams.apply {
                width = maxWidth
            }
        }

        // -1 applies the style to every item
        val selectIndex = -1
        if (selectIndex == -1) {
            val linearLayout = (contentView as LinearLayout)
            // Every row gets the same width, keeping them aligned to the widest one.
            for (a in 0 until linearLayout.childCount) {
                val childAt = linearLayout.getChildAt(a)
                if (childAt is TextView) {
                    childAt.styleItem()
                }
            }
        } else {
            val childAt = (contentView as LinearLayout).getChildAt(selectIndex)
            if (childAt is TextView) {
                childAt.styleItem()
            }
        }
    }
}
