package org.elvanor.plan

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.reader.settings.TipPageSettings
import com.facebook.internal.FacebookInitProvider
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.User
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.awaitToastText
import org.elvanor.home.answerLastRequest
import org.elvanor.more.db.UserContext
import org.elvanor.more.user.LoginCallback
import org.elvanor.more.user.MainLoginActivity
import org.elvanor.startApp
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A plan not yet started, made a favourite while signed out: the user signs in from the prompt, and once the account's plans arrive, a plan the account has in progress shows started in place of the not-started page. */
@RunWith(AppTestRunner::class)
class PlanFavouriteSignInTest {

    @After
    fun forgetTheUser() { UserContext.currentUser = User() }

    @Test
    fun signingInFromTheFavouritePromptShowsThePlanTheAccountHasStarted() {
        val app = startApp()
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "org.elvanor.cag.FacebookInitProvider")
        UserContext.currentUser = User()
        TipPageSettings().loginBenefitPrompted = false
        val screen = openNotStartedPlan(app, "s9h3-acts", "Acts", "share",
            PlanContentEntity().apply { id = "s9h3-a1"; planId = "s9h3-acts"; title = "Acts 1"; dayNum = 1; orderNum = 1; type = 1 })

        screen.findViewById<View>(R.id.cb_collection).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // "sign in"
        val login = Robolectric.buildActivity(MainLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        LoginCallback(login, 0).onFacebookProfile(JSONObject().put("id", "fb-s9h3").put("first_name", "Ann").put("name", "Ann"))
        awaitToastText() // the request itself finds no server; its answer is handed in
        answerLastRequest(login, BaseModel("", 1))
        // the account's plans, as the sync after the sign-in stores them: this plan is in progress
        PlanDatabase.instance.planContentDao.insert(PlanEntity("s9h3-acts", "Acts", "a.png", 1).apply { status = 1; lan = AppUtils.getApiLang() })

        val end = System.currentTimeMillis() + 10_000
        while (screen.supportFragmentManager.fragments.none { it is PlanDetailStartedFragment } && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(screen.supportFragmentManager.fragments.any { it is PlanDetailStartedFragment })
        assertFalse(screen.supportFragmentManager.fragments.any { it is PlanDetailFragment }) // the not-started page has left
    }
}
