package org.elvanor.more.user

import android.content.Intent
import android.view.View
import com.facebook.internal.FacebookInitProvider
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.AppTestRunner
import org.elvanor.more.R
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** On a tablet the account forms (e-mail log-in, password reset steps 2 and 3, recovery address) keep a column 360dp wide. */
@RunWith(AppTestRunner::class)
class TabletFormsTest {

    @Config(qualifiers = "sw600dp")
    @Test
    fun onATabletTheAccountFormsKeepANarrowColumn() {
        startApp()
        for (form in listOf(EmailLoginActivity::class.java, FindPwd2Activity::class.java, FindPwd3Activity::class.java, RecoveryEmailActivity::class.java)) {
            val content = Robolectric.buildActivity(form).setup().get().findViewById<View>(R.id.ll_content)
            assertEquals(form.simpleName, SizeUtils.dp2px(360f), content.layoutParams.width)
        }
    }

    private fun contentWidth(form: Class<out android.app.Activity>) =
        Robolectric.buildActivity(form, Intent().putExtra("email", "tablet@example.org")).setup().get().findViewById<View>(R.id.ll_content).layoutParams.width

    @Config(qualifiers = "sw600dp")
    @Test
    fun onATabletThePasswordResetsFirstStepKeepsANarrowColumn() {
        startApp()
        assertEquals(SizeUtils.dp2px(360f), contentWidth(FindPwd1Activity::class.java))
    }

    @Config(qualifiers = "sw600dp")
    @Test
    fun onATabletTheRegistrationCheckKeepsANarrowColumn() {
        startApp()
        assertEquals(SizeUtils.dp2px(360f), contentWidth(RegisterEnsureActivity::class.java))
    }

    @Config(qualifiers = "sw600dp")
    @Test
    fun onATabletTheLoginScreensLogoIsASmallSquare() {
        startApp()
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "org.elvanor.cag.FacebookInitProvider")
        val logo = Robolectric.buildActivity(MainLoginActivity::class.java).setup().get().findViewById<View>(R.id.iv_logo)
        assertEquals(SizeUtils.dp2px(96f), logo.layoutParams.width)
        assertEquals(SizeUtils.dp2px(96f), logo.layoutParams.height)
    }
}
