package org.elvanor

import android.app.Application
import com.blankj.utilcode.util.Utils
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** What the process start gives the app before its screens: utilcode's app and the manifest's screen-adapt provider. */
fun startApp(): Application {
    val app = RuntimeEnvironment.getApplication()
    Utils.init(app)
    Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
    return app
}
