// Replacement for AndroidX's AccessibilityViewCommand as ViewPager2's page actions implement it (machine-made
// member): run the action on the view, true when it was handled.
package accessibility

import android.view.View

interface ViewCommand {
    fun onFocusChanged(stat: View): Boolean
}
