package ih

import org.elvanor.arch.base.BaseActivity

/**
 * Work posted after the system bars change; [kind] 0: the screen's own status and navigation bar
 * style is set again once the bars have come back from full screen.
 */
class k_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as? BaseActivity)?.apply {
                setupNavigationBar()
                applyStatusBarColor()
            }
        }
    }
}
