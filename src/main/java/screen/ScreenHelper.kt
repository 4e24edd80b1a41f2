package screen

import com.blankj.utilcode.util.Utils

/** True on a large screen (smallest width of 720dp or more), where the screen adapters apply. */
fun screenhelper(): Boolean = Utils.getApp().resources.configuration.smallestScreenWidthDp >= 720
