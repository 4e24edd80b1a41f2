// media3's DefaultTimeBar privates that the app's animator callback sets, under its short names:
// the scrubber scale (Q) and the seek bounds it redraws (a).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.graphics.Rect
import androidx.media3.ui.DefaultTimeBar

private fun field(name: String) = DefaultTimeBar::class.java.getDeclaredField(name).apply { isAccessible = true }

var DefaultTimeBar.Q: Float
    get() = field("scrubberScale").getFloat(this)
    set(value) = field("scrubberScale").setFloat(this, value)

val DefaultTimeBar.a: Rect get() = field("seekBounds").get(this) as Rect
