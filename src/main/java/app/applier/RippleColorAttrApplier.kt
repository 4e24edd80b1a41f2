package app.applier

import android.graphics.drawable.RippleDrawable
import android.view.View
import androidx.core.content.ContextCompat
import app.binder.ViewAttrBinder

/** Recolours the touch ripple of a view's background from the colour resource named by the value. */
class RippleColorAttrApplier(attrName: String) : ViewAttrBinder(attrName) {
    override fun apply(view: View, attr: String) {
        val id = view.resources.getIdentifier(attr, "color", view.context.packageName)
        if (id == 0) return
        val color = ContextCompat.getColorStateList(view.context, id) ?: return
        (view.background as? RippleDrawable)?.setColor(color)
    }

    override fun resolveValue(attr: String, resources: android.content.res.Resources): String = resolveReference(attr, resources)
}
