package app.util3

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** The list footer: a small spinner while more items load, nothing once there are no more. */
class LoadMoreFooter(context: Context) : SimpleComponent(context, null, 0), RefreshFooter {
    private val spinner = ProgressBar(context)

    init {
        gravity = Gravity.CENTER
        val size = SizeUtils.dp2px(24f)
        addView(spinner, RelativeLayout.LayoutParams(size, size).apply { addRule(CENTER_IN_PARENT) })
        minimumHeight = SizeUtils.dp2px(56f)
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        spinner.visibility = if (noMoreData) View.GONE else View.VISIBLE
        return true
    }
}
