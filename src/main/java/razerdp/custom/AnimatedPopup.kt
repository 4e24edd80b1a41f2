/*
 * Declares a popup with a transparent drawable set at construction and two Animation overrides,
 * a() and b(), each assembled from three j_2 parts and returned with a decelerating 100 ms timing;
 * context is read only to check layout direction.
 */
package razerdp.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import app.util.CommonUtils
import kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2
import razerdp.basepopup.q_2
import razerdp.util.animation.b_2
import razerdp.util.animation.e

class AnimatedPopup(
    @JvmField val context: Context
) : q_2() {
    init {
        f = ColorDrawable(Color.TRANSPARENT)

        c(256, true)
        c(4, true)
    }

    override fun a(): Animation {
        val builder = j_2(21, false)
        builder.l(b_2.p)
        // Right-to-left layouts take e.s here and e.r otherwise; b() swaps the pair, so the two
        // animations mirror each other in direction.
        builder.l(e.s.takeIf { CommonUtils.isRtl(context) } ?: e.r)
        builder.l(e.u)
        return builder.z().apply {
            interpolator = DecelerateInterpolator()
            duration = 100L
        }
    }

    override fun b(): Animation {
        val builder = j_2(21, false)
        builder.l(b_2.o)
        builder.l(e.r.takeIf { CommonUtils.isRtl(context) } ?: e.s)
        builder.l(e.t)
        return builder.B().apply {
            interpolator = DecelerateInterpolator()
            duration = 100L
        }
    }
}
