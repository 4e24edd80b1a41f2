package org.lorsavan.screenadapt

import android.view.View
import io.github.inflationx.viewpump.InflateResult
import org.lorsavan.screenadapt.adapt.MarginEndAdapter
import org.lorsavan.screenadapt.adapt.MarginStartAdapter
import org.lorsavan.screenadapt.adapt.PaddingAdapter
import org.lorsavan.screenadapt.adapt.ScreenAdaptManager
import org.lorsavan.screenadapt.adapt.ViewAdapter
import org.lorsavan.screenadapt.adapt.ViewAttachAdapter

/**
 * The adapters that an inflated view's "adapt" attributes ask for, on the view's screen manager.
 * Each value reads "<portrait>_<landscape>": height, spanCount, margin, padding and width go to
 * ViewAdapter's modes 0 to 4 (the equal-width margin and padding set both sides as margin and
 * padding do), the start and end attributes to their own adapters; the interceptor's cache holds
 * the factories of other attributes.
 */
class InterceptAction(
    private val interceptor: ScreenAdaptInterceptor,
    private val margin: String?,
    private val result: InflateResult,
    private val padding: String?,
    private val spanCount: String?,
    private val equalWidthPadding: String?,
    private val equalWidthMargin: String?,
    private val width: String?,
    private val height: String?,
    private val marginStart: String?,
    private val marginEnd: String?,
    private val paddingStart: String?,
    private val paddingEnd: String?
) : (ScreenAdaptManager) -> Unit {

    private fun values(value: String?): List<Int>? =
        value?.split("_")?.takeIf { it.size == 2 }?.map { it.trim().toInt() }

    override fun invoke(manager: ScreenAdaptManager) {
        val view = result.view ?: return
        val adapters = ArrayList<ViewAttachAdapter>()
        values(height)?.let { adapters.add(ViewAdapter(view, it[0], it[1], 0)) }
        values(spanCount)?.let { adapters.add(ViewAdapter(view, it[0], it[1], 1)) }
        values(margin ?: equalWidthMargin)?.let { adapters.add(ViewAdapter(view, it[0], it[1], 2)) }
        values(padding ?: equalWidthPadding)?.let { adapters.add(ViewAdapter(view, it[0], it[1], 3)) }
        values(width)?.let { adapters.add(ViewAdapter(view, it[0], it[1], 4)) }
        values(marginStart)?.let { adapters.add(MarginStartAdapter(manager, view, it[0], it[1], view)) }
        values(marginEnd)?.let { adapters.add(MarginEndAdapter(manager, view, it[0], it[1], view)) }
        values(paddingStart)?.let { adapters.add(PaddingAdapter(view, it[0], it[1], view, 1)) }
        values(paddingEnd)?.let { adapters.add(PaddingAdapter(view, it[0], it[1], view, 0)) }
        result.attrs?.let { attrs ->
            for ((name, factory) in ScreenAdaptInterceptor.cache) {
                val value = attrs.getAttributeValue("http://schemas.android.com/adapt", name as String) ?: continue
                @Suppress("UNCHECKED_CAST")
                adapters.add((factory as (View, String) -> ViewAttachAdapter)(view, value))
            }
        }
        adapters.forEach {
            manager.addAdapter(it)
            it.adapt()
        }
    }
}
