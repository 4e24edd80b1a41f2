package org.elvanor.more

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The open-source licences, opened from the about-app screen: the page shows the licence text. */
@RunWith(AppTestRunner::class)
class LicenseTest {

    @Test
    fun licencePageShowsTheLicenceText() {
        startApp()
        val about = Robolectric.buildActivity(AboutAppActivity::class.java).setup().get()
        about.findViewById<View>(R.id.tv_open_source).performClick()
        val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val content = Robolectric.buildActivity(LicenseActivity::class.java, request).setup().get().findViewById<TextView>(R.id.tv_content)
        val end = System.currentTimeMillis() + 10_000
        while (content.text.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(content.text.toString(), content.text.contains("Apache License"))
    }
}
