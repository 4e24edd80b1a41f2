/*
 * The base adapter: it holds the view, and its adapt does nothing.
 */
package org.lorsavan.screenadapt.adapt

import android.view.View

open class ViewAttachAdapter(val view: View) {
    open fun adapt() {

    }
}
