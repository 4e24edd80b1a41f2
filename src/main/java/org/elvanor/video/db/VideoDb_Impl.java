package org.elvanor.video.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.RoomOpenDelegate;
import dao.CustomPlaylistDao;
import dao.CustomPlaylistDao_Impl;

/**
 * Implements the video database over its one table, video_playlist. The playlist DAO is built
 * lazily and at most once per instance.
 */
public final class VideoDb_Impl extends VideoDb {
    public volatile CustomPlaylistDao _playlistDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final RoomOpenDelegate roomOpenDelegate = new RoomOpenDelegate(this);
        // The identity hash is the one RoomOpenDelegate writes into room_master_table for kind 4.
        final RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, roomOpenDelegate, "7fad9c9a2eb6bbed93302d508d4a4a7e", "7fad9c9a2eb6bbed93302d508d4a4a7e");
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration openHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(roomOpenHelper).build();
        return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "video_playlist");
    }

    @Override
    public final void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            database.execSQL("DELETE FROM `video_playlist`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap typeConverters = new HashMap<>();
        typeConverters.put(CustomPlaylistDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final CustomPlaylistDao playlistDao() {
        if (this._playlistDao != null) {
            return this._playlistDao;
        }
        synchronized (this) {
            if (this._playlistDao == null) {
                this._playlistDao = new CustomPlaylistDao_Impl(this);
            }
            return this._playlistDao;
        }
    }
}
