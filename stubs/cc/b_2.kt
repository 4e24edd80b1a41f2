// Stand-in for the RichPath library's vector model (the library is not served) under its
// machine-made name: the <vector> attributes (a name, b tint, c height, d width, e alpha,
// f autoMirrored, g/h viewport width and height, i/j current width and height) and its paths (k).
package cc

import com.richpath.RichPath

class b_2 @JvmOverloads constructor(@JvmField val kind: Int = 0) {
    @JvmField var a: String? = null
    @JvmField var b: Int = 0
    @JvmField var c: Float = 0f
    @JvmField var d: Float = 0f
    @JvmField var e: Float = 1f
    @JvmField var f: Boolean = false
    @JvmField var g: Float = 0f
    @JvmField var h: Float = 0f
    @JvmField var i: Float = 0f
    @JvmField var j: Float = 0f
    @JvmField var k: MutableList<RichPath> = ArrayList()
}
