package i.a.a

import android.app.Activity
import android.content.Context
import org.lorsavan.screenadapt.ScreenAdaptHelper
import org.lorsavan.screenadapt.adapt.ScreenAdaptManager

/** ScreenAdaptHelper under the short names the percent-margin interceptor uses. */
object c {
    @JvmStatic
    fun b(context: Context): Activity? = ScreenAdaptHelper.findActivity(context)

    @JvmStatic
    fun a(activity: Activity, block: ScreenAdaptManager.() -> Unit) = ScreenAdaptHelper.attach(activity, block)
}
