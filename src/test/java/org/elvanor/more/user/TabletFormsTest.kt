package org.elvanor.more.user

import android.view.View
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
}
