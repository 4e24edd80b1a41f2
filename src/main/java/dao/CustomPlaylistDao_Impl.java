package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.dao.MultiEntityDeleteUpdateAdapter;
import app.dao.MultiEntityInsertionAdapter;

import org.elvanor.arch.api.entity.CustomPlaylist;
import org.elvanor.more.db.UserSharedStatement;

/**
 * Implements CustomPlaylistDao over VideoDb's video_playlist table. Adapter 27 (any id past 26) is
 * the video_playlist INSERT OR REPLACE, update variant 26 its UPDATE OR ABORT, and shared statement
 * kind 6 its delete-all.
 */
public final class CustomPlaylistDao_Impl implements CustomPlaylistDao {
    public final RoomDatabase db;
    public final MultiEntityInsertionAdapter insertionAdapter;
    public final MultiEntityDeleteUpdateAdapter updateAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public CustomPlaylistDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new MultiEntityInsertionAdapter(db, 27);
        this.updateAdapter = new MultiEntityDeleteUpdateAdapter(db, 26);
        this.deleteAllStatement = new UserSharedStatement(db, 6);
    }

    @Override
    public RoomDatabase getDb() {
        return db;
    }

    @Override
    public SharedSQLiteStatement getDeleteAllStatement() {
        return deleteAllStatement;
    }

    @Override
    public void insert(CustomPlaylist playlist) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(playlist);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(CustomPlaylist playlist) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(playlist);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public CustomPlaylist find(String id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from video_playlist where id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        List<CustomPlaylist> playlists = readPlaylists(query);
        return playlists.isEmpty() ? null : playlists.get(0);
    }

    @Override
    public List<CustomPlaylist> getAllPlaylists() {
        return readPlaylists(RoomSQLiteQuery.acquire("select * from video_playlist", 0));
    }

    @Override
    public List<CustomPlaylist> getAllPlaylist(String lan) {
        return readPlaylists(languageQuery(lan));
    }

    @Override
    public LiveData<List<CustomPlaylist>> getPlaylists(String lan) {
        final RoomSQLiteQuery query = languageQuery(lan);
        return db.getInvalidationTracker().createLiveData(new String[]{"video_playlist"}, false, new Callable<List<CustomPlaylist>>() {
            @Override
            public List<CustomPlaylist> call() {
                return readPlaylists(query, false);
            }
        });
    }

    @Override
    public LiveData<List<CustomPlaylist>> getLivePlaylists(String lan) {
        return getPlaylists(lan);
    }

    @Override
    public List<CustomPlaylist> getUnUploadWatchLater() {
        return readPlaylists(RoomSQLiteQuery.acquire("select * from video_playlist where status = 3 and id like 'WatchLater%'", 0));
    }

    @Override
    public List<CustomPlaylist> getUnSyncedPlaylists() {
        return readPlaylists(RoomSQLiteQuery.acquire("select * from video_playlist where status = 1 or status = 3", 0));
    }

    @Override
    public List<String> getDeletedPlaylistIds() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select id from video_playlist where status = 2", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            List<String> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
            return ids;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // Not-deleted playlists of one language, in insertion order.
    private static RoomSQLiteQuery languageQuery(String lan) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from video_playlist where lan = ? and status != 2", 1);
        if (lan == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lan);
        }
        return query;
    }

    private List<CustomPlaylist> readPlaylists(RoomSQLiteQuery query) {
        db.assertNotSuspendingTransaction();
        return readPlaylists(query, true);
    }

    // Reads whole rows; a one-shot query is released afterwards, a live one is kept for its reruns.
    private List<CustomPlaylist> readPlaylists(RoomSQLiteQuery query, boolean release) {
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_name");
            int lanIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lan");
            int videoIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_ids");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            List<CustomPlaylist> playlists = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                playlists.add(new CustomPlaylist(cursor.getString(idIndex), cursor.getString(nameIndex),
                        cursor.getString(lanIndex), cursor.getString(videoIdsIndex), cursor.getInt(statusIndex)));
            }
            return playlists;
        } finally {
            cursor.close();
            if (release) {
                query.release();
            }
        }
    }
}
