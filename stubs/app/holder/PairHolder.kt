// Replacement for the Facebook SDK's FragmentWrapper (the app's merged copy, app.tasks.TaskHolder, starts login
// activities through it): an AndroidX fragment (first) or a platform fragment (second), and the activity of
// whichever is set.
package app.holder

import android.app.Activity

class PairHolder(val first: Any?, val second: Any?) {
    fun findActivity(): Activity? =
        (first as androidx.fragment.app.Fragment?)?.activity ?: (second as android.app.Fragment?)?.activity
}
