package org.lorsavan.screenadapt

import android.app.Activity
import org.lorsavan.screenadapt.adapt.ScreenAdaptManager

/** Runs the block on the activity's screen-adapt manager, made on first use. */
fun Activity.applyScreenAdapt(block: ScreenAdaptManager.() -> Unit) = ScreenAdaptHelper.attach(this, block)
