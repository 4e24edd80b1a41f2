package navigation

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The toolbar's back arrow on a page: kind 9 leaves the page as the back key does.
 */
class NavigationClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            9 -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
