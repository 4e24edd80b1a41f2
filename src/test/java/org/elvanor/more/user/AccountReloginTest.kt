package org.elvanor.more.user

import app.reader.settings.TipPageSettings
import com.facebook.internal.FacebookInitProvider
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.cag.app.MainActivity
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import server.UserCalls

/** At start a saved account (anonymous, e-mail, Facebook or Google) signs in again, each by its own call; the server's refusal (it cannot open the sealed account) leaves it as it was, signed in. */
@RunWith(AppTestRunner::class)
class AccountReloginTest {

    @After
    fun forgetTheUser() { UserContext.currentUser = User() }

    @Test
    fun aSavedAccountSignsInAgainByItsOwnCall() {
        startApp()
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "org.elvanor.cag.FacebookInitProvider")
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        val refused = UserCalls.list<String>("user.refused")
        for ((type, id, call) in listOf(Triple(-1, "h5-anon", "anonymousLogin"), Triple(0, "h5-mail@example.org", "v2/userLogin"),
                Triple(1, "h5-fb-1", "v3/userFbLogin"), Triple(2, "h5-google@example.org", "v1/userGoLogin"))) {
            UserContext.saveUser(User(userId = id, status = 1, accountType = type))
            refused.clear()
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val end = System.currentTimeMillis() + 10_000
            while (call !in refused && System.currentTimeMillis() < end) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
            assertTrue(id, call in refused)
            ShadowLooper.idleMainLooper()
            assertEquals(id, UserContext.userId)
            assertEquals(id, 1, UserContext.currentUser.status)
            controller.pause().stop().destroy()
        }
    }
}
