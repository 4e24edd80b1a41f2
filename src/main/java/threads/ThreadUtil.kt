package threads

import android.os.Looper

object ThreadUtil {
    @JvmStatic
    fun isOnBackgroundThread(): Boolean = Looper.myLooper() != Looper.getMainLooper()
}
