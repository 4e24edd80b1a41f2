package org.elvanor.more.user

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.api.model.User
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.R
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Logging out from the profile with a plan not yet synced, choosing to sync it first: the upload step runs with the screen, then the user is signed out and the profile closes. */
@RunWith(AppTestRunner::class)
class LogoutSyncFirstTest {

    @Test
    fun loggingOutAfterSyncingSignsOut() {
        startApp()
        PlanDatabase.instance.planContentDao.insert(PlanEntity("h4-unsynced", "Acts", "i.png", 3).apply { sync = true })
        UserContext.saveUser(User(userId = "u-h4-sync@example.org", status = 1, accountType = 0))
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.tv_logout).performClick()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // sync not yet allowed for this user: it asks, and "sync" goes ahead with the upload
        (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it !== prompt }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(AppUtils.isLoggedIn())
        assertTrue(profile.isFinishing)
    }
}
