package org.elvanor.video.db

import com.blankj.utilcode.util.Utils
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner

/** The playlists the video screens list (CustomPlaylistHomeActivity, the add-to-list dialog): watch later first. */
@RunWith(AppTestRunner::class)
class CustomPlaylistDaoTest {

    @Test
    fun watchLaterComesFirstAndIsMadeWhenMissing() {
        val dao = VideoDb.getInstance(Utils.getApp()).playlistDao()
        val lan = AppUtils.getApiLang()
        dao.getAllPlaylists().forEach(dao::delete) // one database instance serves the whole run

        val made = changeLiveAllCustomPlaylist(emptyList()).single()
        assertEquals("WatchLater_$lan" to 3, made.id to made.status)
        assertEquals(made, dao.find("WatchLater_$lan"))

        val mine = CustomPlaylist("p1", "Mine", lan, "a|b", 0)
        assertEquals(listOf("WatchLater_$lan", "p1"), changeLiveAllCustomPlaylist(listOf(mine)).map { it.id })
        // of several watch-later lists only the highest id is kept, before the others in their order
        val lists = listOf(mine, CustomPlaylist("WatchLater_a", "", "a", "", 0),
            CustomPlaylist("p0", "", lan, "", 0), CustomPlaylist("WatchLater_b", "", "b", "", 0))
        assertEquals(listOf("WatchLater_b", "p1", "p0"), changeLiveAllCustomPlaylist(lists).map { it.id })
    }
}
