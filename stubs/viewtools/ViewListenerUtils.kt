// Replacement for the analytics SDK's view helper that finds the click listener a view already
// has, so a logging listener can call it on (read from the view's listener info, as that SDK does).
package viewtools

import android.view.View

object ViewListenerUtils {
    @JvmStatic
    fun getExistingOnClickListener(view: View): View.OnClickListener? = try {
        val infoField = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }
        val info = infoField.get(view)
        if (info == null) {
            null
        } else {
            val listenerField = info.javaClass.getDeclaredField("mOnClickListener").apply { isAccessible = true }
            listenerField.get(info) as View.OnClickListener?
        }
    } catch (e: Exception) {
        null
    }
}
