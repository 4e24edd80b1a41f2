/*
 * A blank View that passes configuration changes, such as rotation, on to an optional callback.
 */
package razerdp.custom

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View

class EmptyView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {
    var onConfigChange: (() -> Unit)? = null

    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
        // Runs after the superclass has handled the change; nothing happens while onConfigChange
        // is null.
        onConfigChange?.invoke()
    }
}
