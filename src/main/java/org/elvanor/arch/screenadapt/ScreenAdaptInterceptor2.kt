package org.elvanor.arch.screenadapt

import b0.a.a.a.c
import b0.a.a.a.d
import b0.a.a.a.f.b

/**
 * 百分比系统的拦截器，在 Inflate 过程中拦住 View，然后插入控制器。
 */
class ScreenAdaptInterceptor2 : d {

    override fun intercept(chain: d.a): c {
        chain as b
        val result = chain.e(chain.c)
        // The inflated result passes through unchanged when P() is false or the view or attributes
        // are missing.
        if (!i.b.b.j.d.P()
                || result.a_4 == null || result.d == null) {
            return result
        }

        val activity = i.a.a.c.b(result.c) ?: return result
        val attributeName = "percent_marginTop"
        val attribute = result.d!!.getAttributeValue("http://schemas.android.com/adapt", attributeName)

        if (attribute.isNullOrEmpty()) return result

        i.a.a.c.a(activity, {
            // Value format is "<int>_<int>": "20_40" gives d1 = 20, d2 = 40.
            val values = attribute.split("_")
            val view = result.a_4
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
