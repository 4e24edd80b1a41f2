package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.List;

import org.elvanor.arch.api.entity.CustomPlaylist;

/**
 * Room DAO of the video_playlist table (VideoDb). A playlist's status tells the sync what to do
 * with it: 0 synced, 1 modified, 2 deleted (kept until the server knows), 3 new.
 * CustomPlaylistDao_Impl implements it.
 */
public interface CustomPlaylistDao {
    RoomDatabase getDb();

    /** Deletes every row ("delete from video_playlist"). */
    SharedSQLiteStatement getDeleteAllStatement();

    /** INSERT OR REPLACE by id. */
    void insert(CustomPlaylist playlist);

    void update(CustomPlaylist playlist);

    /** The same as insert. */
    default void e(CustomPlaylist playlist) {
        insert(playlist);
    }

    /** Removes the playlist's row, in a Room transaction so that its live lists hear of it. */
    default void delete(CustomPlaylist playlist) {
        getDb().runInTransaction(() -> getDb().getOpenHelper().getWritableDatabase()
                .execSQL("DELETE FROM video_playlist WHERE id = ?", new Object[]{playlist.getId()}));
    }

    /** The same as update. */
    default void h(CustomPlaylist playlist) {
        update(playlist);
    }

    /** The playlist with this id, or null. */
    CustomPlaylist find(String id);

    /** Every row, deleted ones included. */
    List<CustomPlaylist> getAllPlaylists();

    /** The playlists of one language that are not deleted. */
    List<CustomPlaylist> getAllPlaylist(String lan);

    /** getAllPlaylist as live data, which emits again on each change of the table. */
    LiveData<List<CustomPlaylist>> getPlaylists(String lan);

    LiveData<List<CustomPlaylist>> getLivePlaylists(String lan);

    /** New (status 3) watch-later playlists, which the server does not have yet. */
    List<CustomPlaylist> getUnUploadWatchLater();

    /** New or modified playlists (status 1 or 3), to be uploaded. */
    List<CustomPlaylist> getUnSyncedPlaylists();

    /** Ids of the playlists deleted here (status 2), to be deleted on the server. */
    List<String> getDeletedPlaylistIds();
}
