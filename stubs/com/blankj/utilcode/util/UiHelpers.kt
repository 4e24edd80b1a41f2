// utilcode-style UI helper as the article screen calls it before it snapshots its window:
// the soft keyboard of the top activity is closed, so the snapshot shows the page alone.
package com.blankj.utilcode.util

object UiHelpers {
    @JvmStatic
    fun prepareScreenshot() {
        ActivityUtils.getTopActivity()?.let { KeyboardUtils.hideSoftInput(it) }
    }
}
