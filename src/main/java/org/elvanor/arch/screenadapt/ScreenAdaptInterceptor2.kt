/*
 * Lets inflation run first, then reads the percent_marginTop attribute of the inflated view in the
 * adapt namespace. If it is set, it passes a callback to i.a.a.c.a that builds a control object
 * from the view and two integers and hands it to b.
 */
package org.elvanor.arch.screenadapt

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/**
 * 百分比系统的拦截器，在 Inflate 过程中拦住 View，然后插入控制器。
 */
class ScreenAdaptInterceptor2 : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        if (!i.b.b.j.d.P()
                || result.view == null || result.attrs == null) {
            return result
        }

        val activity = i.a.a.c.b(result.context) ?: return result
        val attributeName = "percent_marginTop"
        val attribute = result.attrs!!.getAttributeValue("http://schemas.android.com/adapt", attributeName)

        if (attribute.isNullOrEmpty()) return result

        i.a.a.c.a(activity, {
            // A value such as 10_20 gives d1 = 10 and d2 = 20.
            val values = attribute.split("_")
            val view = result.view
            val d1 = values[0].toInt()
            val d2 = values[1].toInt()
            if (i.b.b.j.d.P() && view != null) {
                val control = i.b.b.i.c(view, d1, d2)
                control.a()
                this.b(control)
            }
        })

        return result
    }

}
