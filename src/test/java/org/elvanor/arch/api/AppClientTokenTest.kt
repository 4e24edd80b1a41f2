package org.elvanor.arch.api

import kotlinx.coroutines.runBlocking
import org.elvanor.AppTestRunner
import org.elvanor.audio.AudioRoom.requestAudioTheme
import org.elvanor.startApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import server.StandInServer
import util.ActivityViews
import kotlin.concurrent.thread

/** The app client's common parameters (language, version, token) reach its server: a call with no token yet first fetches one (v1/verifyPara) and signs it. */
@RunWith(AppTestRunner::class)
class AppClientTokenTest {

    @Test
    fun aCallWithoutATokenFetchesAndSignsOne() {
        startApp()
        val verifier = ActivityViews.getVerifier()
        verifier.preferences.edit().remove("header").commit()
        // the audio theme's call on the app client, whatever its answer
        thread { runCatching { runBlocking { requestAudioTheme() } } }.join()
        assertTrue(verifier.token.startsWith(StandInServer.kept["home.verifyString"].toString() + "."))
    }
}
