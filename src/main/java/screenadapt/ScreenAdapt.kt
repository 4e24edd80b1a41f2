package screenadapt

import android.app.Activity
import org.lorsavan.screenadapt.ScreenAdaptHelper
import org.lorsavan.screenadapt.adapt.ScreenAdaptManager

/** Adds large-screen adapters to this activity's adapt manager. */
fun Activity.applyScreenAdapt(block: ScreenAdaptManager.() -> Unit) = ScreenAdaptHelper.attach(this, block)
