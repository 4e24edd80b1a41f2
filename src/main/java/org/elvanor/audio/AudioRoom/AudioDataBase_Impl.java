/*
 * Implements the Room database over the audio tables. It gives Room an invalidation tracker and an
 * open helper, declares no auto-migrations and no type converters, and exposes ten DAO getters.
 * Each getter builds its DAO lazily with this instance as argument and caches it in a volatile
 * field, and all getters lock on the same monitor, this instance. clearAllTables empties every
 * tracked table in one transaction, then checkpoints the write-ahead log and vacuums; it must be
 * called off the main thread.
 */
package org.elvanor.audio.AudioRoom;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.RoomOpenHelper;

import app.dao.RoomOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database over ten tables; each DAO is created on first request and then reused for the life
 * of this instance.
 */
public final class AudioDataBase_Impl extends AudioDataBase {
    public static final int VERSION = 0;
    /**
     * Volatile so that a getter's unlocked first read sees a DAO that another thread fully
     * constructed under the lock.
     */
    public volatile AlbumDao albumDao;
    /**
     * Fields pair with getters by type, not by name: for example getAlbumImageDao caches in
     * audioPlaylistDao, and getMediaEventRelay caches in albumImageDao.
     */
    public volatile AlbumImageDao audioPlaylistDao;
    public volatile SongSheetDao2 audioThemeDao;
    public volatile TrackDao collectTrackDao;
    public volatile RecentPlayDao downloadJobDao;
    public volatile MediaEventRelay albumImageDao;
    public volatile SongSheetDao trackDao;
    public volatile AudioThemeDao recentPlayTrackDao;
    public volatile AudioLrcLoader songSheetDao;
    public volatile AudioTrackDao songSheetListDao;

    @Override
    public final androidx.room.InvalidationTracker
    createInvalidationTracker
            () {
        // Both maps are empty, so only the ten table names below are tracked; they must match the
        // tables emptied in clearAllTables().
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Room's tracker watches these names so that observers of a table hear about writes to it;
        // a name missing here gets no change notifications.
        return new androidx.room.InvalidationTracker(this, hashMap, hashMap2, "Album", "AlbumImage", "Track", "AudioTheme", "DownloadJob", "AudioPlaylist", "CollectTrack", "SongSheet", "RecentPlayTrack", "SongSheetList");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // Room checks these identity hashes against those stored in an existing database on open,
        // so they must change whenever the schema does.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenDelegate(this), "c73def4cd8cd1a407578c6fdbb3120f8", "735bf58eef38f9705f3590646efb1f82");
        // The open helper is built with the configured context and database name, and the
        // RoomOpenHelper is the callback, so create, open and upgrade events reach the delegate.
        SupportSQLiteOpenHelper.Configuration songSheetDao = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(roomOpenHelper).build();
        // The factory supplied in the configuration makes the concrete helper, so the SQLite
        // backend is chosen by whoever builds the configuration.
        return configuration.sqliteOpenHelperFactory.create(songSheetDao);
    }

    @Override
    public final List getAutoMigrations(Map linkedHashMap) {
        // A new empty list on each call means no auto-migrations exist; the map argument is
        // ignored.
        return new ArrayList();
    }


    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Empty, matching the empty auto-migration list: no spec classes are required.
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // All ten DAO classes map to empty lists, so none of them needs a type converter supplied
        // at build time.
        HashMap hashMap = new HashMap();
        hashMap.put(AlbumDao.class, Collections.emptyList());
        hashMap.put(MediaEventRelay.class, Collections.emptyList());
        hashMap.put(SongSheetDao.class, Collections.emptyList());
        hashMap.put(SongSheetDao2.class, Collections.emptyList());
        hashMap.put(RecentPlayDao.class, Collections.emptyList());
        hashMap.put(AlbumImageDao.class, Collections.emptyList());
        hashMap.put(TrackDao.class, Collections.emptyList());
        hashMap.put(AudioLrcLoader.class, Collections.emptyList());
        hashMap.put(AudioThemeDao.class, Collections.emptyList());
        hashMap.put(AudioDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final AlbumDao getAlbumDao() {
        AlbumDao albumDao;
        // Double-checked creation: the fast path skips locking once the field is set, and the
        // second check under the lock keeps two threads from each building a DAO.
        if (this.albumDao != null) {
            return this.albumDao;
        }
        synchronized (this) {
            try {
                if (this.albumDao == null) {
                    this.albumDao = new AlbumDao(this);
                }
                // Reading the field into a local while still holding the lock returns the instance
                // this thread saw or created, not a later read.
                albumDao = this.albumDao;
            } catch (Throwable th) {
                // The rethrow leaves the field null when the constructor fails, so the next call
                // tries to build the DAO again.
                throw th;
            }
        }
        return albumDao;
    }

    @Override
    public final AlbumImageDao getAlbumImageDao() {
        AlbumImageDao audioPlaylistDao;
        // Same double-checked pattern as getAlbumDao, cached in audioPlaylistDao.
        if (this.audioPlaylistDao != null) {
            return this.audioPlaylistDao;
        }
        synchronized (this) {
            try {
                if (this.audioPlaylistDao == null) {
                    this.audioPlaylistDao = new AlbumImageDao(this);
                }
                audioPlaylistDao = this.audioPlaylistDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return audioPlaylistDao;
    }

    @Override
    public final AudioLrcLoader getAudioLrcLoader() {
        AudioLrcLoader songSheetDao;
        // Cached in songSheetDao; creation happens at most once per database instance, as in the
        // other getters.
        if (this.songSheetDao != null) {
            return this.songSheetDao;
        }
        synchronized (this) {
            try {
                if (this.songSheetDao == null) {
                    this.songSheetDao = new AudioLrcLoader(this);
                }
                songSheetDao = this.songSheetDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return songSheetDao;
    }

    @Override
    public final AudioThemeDao getAudioThemeDao() {
        AudioThemeDao recentPlayTrackDao;
        // Cached in recentPlayTrackDao under the shared lock, so building this DAO briefly blocks
        // the other getters' slow paths.
        if (this.recentPlayTrackDao != null) {
            return this.recentPlayTrackDao;
        }
        synchronized (this) {
            try {
                if (this.recentPlayTrackDao == null) {
                    this.recentPlayTrackDao = new AudioThemeDao(this);
                }
                recentPlayTrackDao = this.recentPlayTrackDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return recentPlayTrackDao;
    }

    @Override
    public final MediaEventRelay getMediaEventRelay() {
        MediaEventRelay mediaEventRelay;
        // The MediaEventRelay is built with this database like the DAOs and cached in
        // albumImageDao.
        if (this.albumImageDao != null) {
            return this.albumImageDao;
        }
        synchronized (this) {
            try {
                if (this.albumImageDao == null) {
                    this.albumImageDao = new MediaEventRelay(this);
                }
                mediaEventRelay = this.albumImageDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return mediaEventRelay;
    }

    @Override
    public final AudioDao getAudioDao() {
        // An AudioTrackDao is built and cached in songSheetListDao but returned as AudioDao, so
        // callers see only the AudioDao type.
        AudioTrackDao songSheetListDao;
        if (this.songSheetListDao != null) {
            return this.songSheetListDao;
        }
        synchronized (this) {
            try {
                if (this.songSheetListDao == null) {
                    this.songSheetListDao = new AudioTrackDao(this);
                }
                songSheetListDao = this.songSheetListDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return songSheetListDao;
    }

    @Override
    public final RecentPlayDao getRecentPlayDao() {
        RecentPlayDao downloadJobDao;
        // Cached in downloadJobDao; after the first call, callers take the unlocked fast path.
        if (this.downloadJobDao != null) {
            return this.downloadJobDao;
        }
        synchronized (this) {
            try {
                if (this.downloadJobDao == null) {
                    this.downloadJobDao = new RecentPlayDao(this);
                }
                downloadJobDao = this.downloadJobDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return downloadJobDao;
    }

    @Override
    public final SongSheetDao getSongSheetDao() {
        SongSheetDao trackDao;
        // Cached in trackDao with the same lazy, single-instance creation.
        if (this.trackDao != null) {
            return this.trackDao;
        }
        synchronized (this) {
            try {
                if (this.trackDao == null) {
                    this.trackDao = new SongSheetDao(this);
                }
                trackDao = this.trackDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return trackDao;
    }

    @Override
    public final SongSheetDao2 getSongSheetDao2() {
        SongSheetDao2 audioThemeDao;
        // Cached in audioThemeDao; separate from getSongSheetDao, so the two return different
        // objects.
        if (this.audioThemeDao != null) {
            return this.audioThemeDao;
        }
        synchronized (this) {
            try {
                if (this.audioThemeDao == null) {
                    this.audioThemeDao = new SongSheetDao2(this);
                }
                audioThemeDao = this.audioThemeDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return audioThemeDao;
    }

    @Override
    public final TrackDao getTrackDao() {
        TrackDao collectTrackDao;
        // Cached in collectTrackDao following the same pattern.
        if (this.collectTrackDao != null) {
            return this.collectTrackDao;
        }
        synchronized (this) {
            try {
                if (this.collectTrackDao == null) {
                    this.collectTrackDao = new TrackDao(this);
                }
                collectTrackDao = this.collectTrackDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return collectTrackDao;
    }

    @Override
    public final void clearAllTables() {
        // Room's check throws if this runs on the main thread, because the deletes and VACUUM
        // below block.
        assertNotMainThread();
        // Getting the writable database may open or create the file before any delete runs.
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        // endTransaction() and the cleanup below sit in finally, so they run even when a delete throws.
        try {
            // Wrapping all ten deletes in one transaction makes the clear all-or-nothing.
            beginTransaction();
            // Every tracked table is emptied; a table added to the invalidation tracker must also
            // be deleted here.
            database.execSQL("DELETE FROM `Album`");
            database.execSQL("DELETE FROM `AlbumImage`");
            database.execSQL("DELETE FROM `Track`");
            database.execSQL("DELETE FROM `AudioTheme`");
            database.execSQL("DELETE FROM `DownloadJob`");
            database.execSQL("DELETE FROM `AudioPlaylist`");
            database.execSQL("DELETE FROM `CollectTrack`");
            database.execSQL("DELETE FROM `SongSheet`");
            database.execSQL("DELETE FROM `RecentPlayTrack`");
            database.execSQL("DELETE FROM `SongSheetList`");
            // Without this mark, endTransaction rolls back. If any delete throws, this line is
            // never reached and every table keeps its rows.
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // A FULL checkpoint copies the write-ahead log into the main database file. The
            // returned cursor is closed at once because only the side effect matters.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM runs only when database.inTransaction() is false; it reclaims the space freed by the
            // deletes, and SQLite rejects it inside a transaction.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }
}
