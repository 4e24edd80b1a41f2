// The popup library's scale config under the obfuscated names the reading popups use (see b_2):
// l/m scale from x/y, n/o scale to x/y, d/e pivot, c duration; r, s, t, u the left-to-right,
// right-to-left, top-to-bottom and bottom-to-top presets.
package razerdp.util.animation

class e : ScaleConfig(true, true) {
    var l: Float
        get() = scaleFromX
        set(value) { scaleFromX = value; changeFrom = true }
    var m: Float
        get() = scaleFromY
        set(value) { scaleFromY = value; changeFrom = true }
    var n: Float
        get() = scaleToX
        set(value) { scaleToX = value; changeTo = true }
    var o: Float
        get() = scaleToY
        set(value) { scaleToY = value; changeTo = true }
    var p: Boolean
        get() = changeFrom
        set(value) { changeFrom = value }
    var q: Boolean
        get() = changeTo
        set(value) { changeTo = value }
    var d: Float
        get() = pivotX
        set(value) { pivotX = value }
    var e: Float
        get() = pivotY
        set(value) { pivotY = value }
    var c: Long
        get() = duration
        set(value) { duration = value }

    companion object {
        @JvmField val r: ScaleConfig = ScaleConfig.LEFT_TO_RIGHT
        @JvmField val s: ScaleConfig = ScaleConfig.RIGHT_TO_LEFT
        @JvmField val t: ScaleConfig = ScaleConfig.TOP_TO_BOTTOM
        @JvmField val u: ScaleConfig = ScaleConfig.BOTTOM_TO_TOP
    }
}
