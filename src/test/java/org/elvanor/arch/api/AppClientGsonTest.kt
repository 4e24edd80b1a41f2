package org.elvanor.arch.api

import org.elvanor.arch.api.entity.Track
import org.junit.Assert.assertEquals
import org.junit.Test

/** The audio tracks as the API client reads them: a numeric text order number is kept as a number. */
class AppClientGsonTest {

    @Test
    fun trackOrderNumberIsReadAsNumberOrLeftZero() {
        val gson = AppClient.gson.value
        val track = gson.fromJson("""{"id":"t1","title":"Hymn 12","orderNumber":"12"}""", Track::class.java)
        assertEquals("Hymn 12" to 12, track.title to track.orderNumberInt)
        assertEquals(0, gson.fromJson("""{"id":"t2","orderNumber":"A"}""", Track::class.java).orderNumberInt)
        assertEquals(0, gson.fromJson("""{"id":"t3"}""", Track::class.java).orderNumberInt)
    }
}
