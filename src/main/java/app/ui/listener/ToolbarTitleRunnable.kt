package app.ui.listener

import android.view.View
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.audio.View.ToolbarTitleView

/**
 * Once the parent is laid out, gives the title the parent's width less 48 dp on each side, so it
 * stays clear of the toolbar buttons: after attaching to a toolbar (0) or another layout (1), and
 * after a configuration change (2).
 */
class ToolbarTitleRunnable(private val view: ToolbarTitleView, private val kind: Int) : Runnable {
    override fun run() {
        val parent = view.parent as? View ?: return
        val params = view.layoutParams ?: return
        params.width = parent.width - SizeUtils.dp2px(48f) * 2
        view.layoutParams = params
    }
}
