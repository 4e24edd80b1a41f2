package org.elvanor.arch.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import org.elvanor.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The shadow drawn behind the layout's first image. */
@RunWith(AppTestRunner::class)
class ShadowLayoutTest {

    private fun drawn(layout: ShadowLayout) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 200, 200)
        layout.draw(Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun anImageInANestedGroupGetsItsShadowWhereItIs() {
        val context = RuntimeEnvironment.getApplication()
        val layout = ShadowLayout(context)
        val group = FrameLayout(context)
        group.setPadding(20, 30, 0, 0)
        val image = ImageView(context)
        group.addView(image, FrameLayout.LayoutParams(50, 40))
        layout.addView(group, FrameLayout.LayoutParams(120, 120))
        drawn(layout)
        assertEquals(listOf(group.left + 20f, group.top + 30f), listOf(layout.shadowBounds.left, layout.shadowBounds.top))
    }

    @Test
    fun aShadowColorSetOverAnImageIsKept() {
        val context = RuntimeEnvironment.getApplication()
        val layout = ShadowLayout(context)
        layout.addView(ImageView(context).apply { setImageDrawable(ColorDrawable(Color.RED)) }, FrameLayout.LayoutParams(50, 50))
        layout.setShadowColor(Color.BLUE)
        drawn(layout)
        assertEquals(Color.BLUE, layout.shadowColor)
    }
}
