// Stand-in for a library view's animator slot under its decompiled name: the animator now
// running, cleared when it ends.
package holder

import android.animation.Animator

open class AnimatorHolder {
    var activeAnimator: Animator? = null
}
