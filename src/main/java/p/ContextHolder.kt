package p

import android.content.Context
import com.blankj.utilcode.util.Utils

object ContextHolder {
    /** The application context. */
    val current: Context
        get() = Utils.getApp()
}
