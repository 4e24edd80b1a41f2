package org.elvanor.more.db

import android.os.Looper
import app.events.AudioRoomProvider
import app.reader.settings.TipPageSettings
import org.elvanor.arch.api.model.User
import org.elvanor.audio.freshAudioData
import org.elvanor.cag.app.MainActivity
import org.elvanor.arch.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The signed-in user and their sync choice in user.db, as the login requests and the privacy screen use them. */
@RunWith(AppTestRunner::class)
class UserSyncTest {

    @Test
    fun signedInUserIsStoredAndSyncNeedsTheirConsentUntilLogout() {
        // as EmailLoginRequest saves the account the server returned
        assertTrue(UserContext.saveUser(User(userId = "u-login", status = 1, insider = "i1")))
        assertTrue(AppUtils.isLoggedIn())
        val stored = UserContext.userDao.getCurrentUser()!!
        assertEquals("u-login", stored.userId)
        assertEquals(1, stored.status)
        // signed in: no sync until the user confirms the sync dialog
        assertFalse(UserRepository.isAllowSync())
        UserRepository.setConfirmed(true)
        assertTrue(UserRepository.isAllowSync())
        assertTrue(SyncSettings.isAllowSync())

        UserContext.logout()
        assertFalse(AppUtils.isLoggedIn())
        assertEquals(3, UserContext.userDao.getCurrentUser()!!.status)
        assertFalse(UserContext.isInsider)
        // logged out: consent is not asked
        assertTrue(UserRepository.isAllowSync())
    }

    @Test
    fun syncChoiceIsPerUserAndClientIdAndRestrictionsHold() {
        UserContext.saveUser(User(userId = "u-a", status = 1, clientId = "client-1"))
        UserRepository.setSyncAllowed(true)
        // a later save without a client id keeps the known one, in the table too
        UserContext.saveUser(User(userId = "u-b", status = 1))
        assertEquals("client-1", UserContext.clientId)
        assertEquals("client-1", UserContext.userDao.getCurrentUser()!!.clientId)
        // u-b never chose; switching back to u-a finds u-a's choice
        assertFalse(UserRepository.isAllowSync())
        UserRepository.setSyncAllowed(false)
        assertFalse(UserRepository.isAllowSync())
        UserContext.saveUser(User(userId = "u-a", status = 1))
        assertTrue(UserRepository.isAllowSync())

        // the server marked the login invalid: restricted, not logged in, no sync of data
        UserContext.updateStatus(-1)
        assertEquals(-1, UserContext.userDao.getCurrentUser()!!.status)
        assertTrue(UserContext.isLoginInvalid)
        assertTrue(UserContext.isRestricted)
        assertFalse(AppUtils.isLoggedIn())
        assertFalse(AppUtils.isSyncAllowed())
    }

    @Test
    fun clearingTheInsiderCodeKeepsTheUserSignedIn() {
        UserContext.saveUser(User(userId = "u-insider", status = 1, insider = "i2"))
        UserContext.userDao.clearInsider("u-insider")
        val stored = UserContext.userDao.getCurrentUser()!!
        assertEquals("", stored.insider)
        assertEquals(1, stored.status)
    }

    /** A signed-in user's audio home request (v4/getVoiceHome, asked for when the audio tab opens) carries their insider code. */
    @Test
    fun aSignedInUsersAudioHomeRequestCarriesTheirInsiderCode() {
        freshAudioData()
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        UserContext.saveUser(User(userId = "u-audio@example.org", status = 1, accountType = 0, insider = "ins-27"))
        val key = "appserver.example/androidservice/v4/getVoiceHome"
        StandInServer.asked.remove(key)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val main = screen.get()
            AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_music
            val end = System.currentTimeMillis() + 10_000
            while (StandInServer.asked[key]?.get("insider") != "ins-27" && System.currentTimeMillis() < end) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
            assertEquals("ins-27", StandInServer.asked[key]?.get("insider"))
        } finally {
            // left open, the main screen would ask for the start again when a later test's screen comes up
            screen.pause().stop().destroy()
            UserContext.logout()
        }
    }
}
