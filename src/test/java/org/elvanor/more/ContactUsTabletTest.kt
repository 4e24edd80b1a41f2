package org.elvanor.more

import android.view.View
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The contact-us tabs on a tablet: held in from both sides by 128dp while it lies on its side. */
@RunWith(AppTestRunner::class)
class ContactUsTabletTest {

    @Config(qualifiers = "sw720dp-land")
    @Test
    fun onALandscapeTabletTheTabsAreHeldIn() {
        startApp()
        val tabs = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get().findViewById<View>(R.id.tab_layout)
        assertEquals(SizeUtils.dp2px(128f), tabs.paddingLeft)
        assertEquals(SizeUtils.dp2px(128f), tabs.paddingRight)
    }
}
