package org.elvanor.plan

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.reader.settings.TipPageSettings
import com.facebook.internal.FacebookInitProvider
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.User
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
import org.robolectric.shadows.ShadowToast

/** A plan the account started earlier (its plans kept by the stand-in), not started on this machine (its data cleared), made a favourite while signed out: the user signs in from the prompt, and once the sync brings the account's plans, the plan shows started in place of the not-started page. */
@RunWith(AppTestRunner::class)
class PlanFavouriteSignInTest {

    @After
    fun forgetTheUser() { UserContext.currentUser = User() }

    @Test
    fun signingInFromTheFavouritePromptShowsThePlanTheAccountHasStarted() {
        val app = startApp()
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "org.elvanor.cag.FacebookInitProvider")
        UserContext.saveUser(User(userId = "fb-s9h3", status = 1))
        openNotStartedPlan(app, "plan07", "Morning Prayer").findViewById<View>(R.id.tv_start).performClick()
        syncPlans()
        UserContext.currentUser = User()
        clearPlanData()
        TipPageSettings().loginBenefitPrompted = false
        val screen = openNotStartedPlan(app, "plan07", "Morning Prayer")

        ShadowToast.reset()
        screen.findViewById<View>(R.id.cb_collection).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // "sign in"
        val login = Robolectric.buildActivity(MainLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        LoginCallback(login, 0).onFacebookProfile(JSONObject().put("id", "fb-s9h3").put("first_name", "Ann").put("name", "Ann"))
        awaitToastText() // the sign-in's answer can't be made here (it is sealed with the server's key): it is handed in
        answerLastRequest(login, BaseModel("", 1))
        assertTrue(AppUtils.isLoggedIn()) // the sign-in's end fetches the account's plans

        assertTrue(awaitUntil { screen.supportFragmentManager.fragments.any { it is PlanDetailStartedFragment } })
        assertFalse(screen.supportFragmentManager.fragments.any { it is PlanDetailFragment }) // the not-started page has left
    }
}
