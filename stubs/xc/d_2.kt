// Stand-in for the HTTP library's log (decompiled name xc.d_2).
package xc

import android.util.Log

object d_2 {
    @JvmStatic
    fun b(format: String, vararg args: Any?) {
        Log.d("DiskCache", String.format(format, *args))
    }
}
