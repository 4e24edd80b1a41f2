/*
 * A ViewPump interceptor that lets normal inflation run first and then handles each inflated view.
 * It acts only when the smallest screen width is at least 720dp and the view has an AttributeSet.
 * It reads the adapt-namespace attributes from that set and passes them, with the inflation
 * result, as an InterceptAction block to ScreenAdaptHelper.attach for the view's Activity. The
 * result is returned unchanged in every case.
 */
package org.lorsavan.screenadapt

import com.bumptech.glide.d_2
import io.github.inflationx.viewpump.Interceptor.Chain
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

class ScreenAdaptInterceptor : Interceptor {

    companion object {
        /** Adapt actions by attribute name: each makes the action for a view and the attribute's value. */
        @JvmField
        val cache = HashMap<String, (android.view.View, String) -> Any?>()

        private const val ADAPT_RES_AUTO = "http://schemas.android.com/adapt"
    }

    override fun intercept(chain: Chain): InflateResult {
        // The chain runs first, so result.view and result.attrs describe the view that was just
        // created.
        val result = chain.proceed(chain.request())
        val context = d_2.appContext!!
        // Only adapt views on large screens (smallest width of at least 720dp)
        if (context.resources.configuration.smallestScreenWidthDp >= 720) {
            // Nothing is attached when inflation produced no view, when there are no attrs, or
            // when no Activity can be found from result.context. An attribute that is absent is
            // passed as null.
            if (result.view != null) {
                result.attrs?.let { attrs ->
                    ScreenAdaptHelper.findActivity(result.context)?.let { activity ->
                        ScreenAdaptHelper.attach(activity, InterceptAction(
                            this,
                            attrs.getAttributeValue(ADAPT_RES_AUTO, "margin"),
                            result,
                            attrs.getAttributeValue(ADAPT_RES_AUTO, "padding"),
                            attrs.getAttributeValue(ADAPT_RES_AUTO, "spanCount"),
                            attrs.getAttributeValue(ADAPT_RES_AUTO, "equal_width_padding"),
                            attrs.getAttributeValue(ADAPT_RES_AUTO, "equal_width_margin"),
                            attrs.getAttributeValue(ADAPT_RES_AUTO, "width"),
                            attrs.getAttributeValue(ADAPT_RES_AUTO, "height"),
                            attrs.getAttributeValue(ADAPT_RES_AUTO, "marginStart"),
                            attrs.getAttributeValue(ADAPT_RES_AUTO, "marginEnd"),
                            attrs.getAttributeValue(ADAPT_RES_AUTO, "paddingStart"),
                            attrs.getAttributeValue(ADAPT_RES_AUTO, "paddingEnd")
                        ))
                    }
                }
            }
        }

        return result
    }

}
