package app.colorstate

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import org.elvanor.AppTestRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The rounded rectangle drawn in the color of its view's state. */
@RunWith(AppTestRunner::class)
class RoundRectDrawableTest {

    @Test
    fun aPressedViewIsDrawnAgainInItsPressedColor() {
        var invalidated = false
        val view = object : View(RuntimeEnvironment.getApplication()) {
            override fun invalidate() {
                invalidated = true
                super.invalidate()
            }
        }
        val colors = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(Color.RED, Color.BLUE))
        view.background = RoundRectDrawable(4f, 2f, colors)
        invalidated = false
        view.isPressed = true
        assertTrue(invalidated)
    }
}
