package loading

import android.view.View
import carbon.custom.LoadingLayout

/**
 * A retry click on a loading layout's no-network view (kind 0), error view (1) or their retry
 * button (2): the layout shows its loading state, then the page's listener runs.
 */
class RetryClickListener(
    val layout: LoadingLayout,
    val listener: View.OnClickListener,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        layout.showLoading()
        listener.onClick(view)
    }
}
