package org.elvanor.more.user

import androidx.lifecycle.LifecycleRegistry
import app.reader.settings.TipPageSettings
import com.facebook.internal.FacebookInitProvider
import kotlinx.coroutines.runBlocking
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.User
import org.elvanor.arch.api.util.UserRequest
import org.elvanor.cag.app.MainActivity
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** At start a saved account (anonymous, Facebook or Google) signs in again; one the server answers -2 for is logged out. */
@RunWith(AppTestRunner::class)
class AccountReloginTest {

    @Suppress("UNCHECKED_CAST")
    @Test
    fun aSavedAccountSignsInAgainAndIsLoggedOutWhenTheServerDropsIt() {
        startApp()
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "org.elvanor.cag.FacebookInitProvider")
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        for ((type, id) in listOf(-1 to "h5-anon", 1 to "h5-fb-1", 2 to "h5-google@example.org")) {
            UserContext.saveUser(User(userId = id, status = 1, accountType = type))
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
                .get(controller.get().lifecycle) as Iterable<Map.Entry<Any, Any>>
            val relogin = observers.map { it.key }.filterIsInstance<UserRequest<*, *>>().single()
            runBlocking { relogin.loadData(BaseModel("", -2)) }
            ShadowLooper.idleMainLooper()
            assertFalse(id, UserContext.isVerified)
            assertEquals(id, 3, UserContext.currentUser.status) // logged out
            controller.pause().stop().destroy()
        }
    }
}
