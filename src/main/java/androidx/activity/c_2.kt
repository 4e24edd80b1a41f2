package androidx.activity

import razerdp.custom.ThreeDotPopup

/**
 * Callback selected by kind: 1 closes the three-dot popup when its content sees a configuration
 * change, since its position was measured for the old configuration.
 */
class c_2(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            (target as ThreeDotPopup).dismiss()
        }
    }
}
