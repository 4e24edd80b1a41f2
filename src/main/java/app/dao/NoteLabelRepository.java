/*
 * Reads and writes note_label rows through Room and lazily builds a few shared helper objects.
 * Inserts and status updates each run in their own transaction. Lookups map cursor rows to
 * NoteLabel by resolving column names once per query. The lazy getters use double-checked locking
 * on this and read and assign the same untyped fields that the constructor fills, casting each
 * field to the type they expect. openConnection prepares a URL connection with optional timeouts,
 * and the static recoverDownloads pass rewrites, re-keys or drops stored download models, then
 * persists the list.
 */
package app.dao;

import android.database.Cursor;
import android.util.SparseArray;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import app.scan.ScanDispatcher;
import util.DownloadFileUtil;
import app.room.cursor.ViewHelpers;
import app.converter.MultiTypeWrapper;
import app.tasks.TaskHolder;
import com.liulishuo.filedownloader.services.DefaultIdGenerator;
import download.DownloadCache;
import download.DownloadCacheImpl;
import download.DownloadModelList;
import holder.SparseHolder;
import storage.DownloadStore;
import org.elvanor.book.ProviderHub;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import org.elvanor.arch.api.model.NoteLabel;
import org.elvanor.arch.dao.BookDatabase_Impl;

public final class NoteLabelRepository {
    /**
     * Holds the Room database given to the constructor; getDeserializationContext assigns it when
     * it is null, so every getter that calls it may change this field.
     */
    public Object database;
    public Object labelDeleteDao;
    public Object labelWriteDao;
    public Object bookCache;
    public Object downloadCache;
    public Object idGenerator;
    public Object unusedDao;


    /**
     * Every adapter and statement is built over the same database, so their writes take part in
     * the transactions this class opens on it.
     */
    public NoteLabelRepository(BookDatabase_Impl database) {
        this.database = database;
        this.labelDeleteDao = new MultiEntityInsertionAdapter(database, 4);
        this.labelWriteDao = new MultiEntityDeleteUpdateAdapter(database, 7);
        this.bookCache = new MultiEntityDeleteUpdateAdapter(database, 8);
        this.downloadCache = new StatusUpdateStatement(database, 13);
        this.idGenerator = new StatusUpdateStatement(database, 14);
        this.unusedDao = new StatusUpdateStatement(database, 15);
    }

    /**
     * The whole list goes through one transaction, so if the adapter throws on any row,
     * endTransaction runs without a success mark and every row of the batch is rolled back.
     */
    public void insertLabels(final ArrayList list) {
        final RoomDatabase roomDatabase = (BookDatabase_Impl) this.database;
        // Room throws here when a blocking call is made inside a coroutine transaction, so the
        // failure surfaces before any transaction is opened.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((MultiEntityDeleteUpdateAdapter) this.labelWriteDao).handleMultiple(list);
            // Must come after the write and before endTransaction; endTransaction commits only
            // when this mark was set, otherwise it rolls back.
            roomDatabase.setTransactionSuccessful();
        }
        finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insertLabels, for a single label.
     */
    public void insertLabel(final NoteLabel noteLabel) {
        final RoomDatabase roomDatabase = (BookDatabase_Impl) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((MultiEntityDeleteUpdateAdapter) this.labelWriteDao).handle(noteLabel);
            roomDatabase.setTransactionSuccessful();
        }
        finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Returns the first matching row or null when none matches. A null argument binds SQL NULL,
     * and "= NULL" never matches in SQL, so findLabel(null, "x") always returns null.
     */
    public NoteLabel findLabel(final String noteFlag, final String labelFlag) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from note_label where note_flag=? and label_flag=? limit 1", 2);
        if (noteFlag == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, noteFlag);
        }
        if (labelFlag == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, labelFlag);
        }
        final RoomDatabase roomDatabase = (BookDatabase_Impl) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        // The false argument asks Room not to copy the cursor into memory, and null means no
        // cancellation signal.
        final Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        NoteLabel label;
        try {
            // Indexes are looked up by name once before reading, so the table's column order does
            // not matter; a missing column throws instead of reading the wrong field.
            final int noteFlagIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "note_flag");
            final int labelFlagIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "label_flag");
            final int langIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lang");
            final int flagIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "flag");
            final int statusIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "status");
            label = null;
            if (cursor.moveToFirst()) {
                final String note = cursor.isNull(noteFlagIndex) ? null : cursor.getString(noteFlagIndex);
                final String labelValue = cursor.isNull(labelFlagIndex) ? null : cursor.getString(labelFlagIndex);
                final String lang = cursor.isNull(langIndex) ? null : cursor.getString(langIndex);
                final String flag = cursor.isNull(flagIndex) ? null : cursor.getString(flagIndex);
                // Status has no null check; Android cursors read a NULL integer as 0.
                final int status = cursor.getInt(statusIndex);
                label = new NoteLabel(note, labelValue, lang, flag, status);
            }
        }
        finally {
            // Runs even when mapping throws, so the cursor is always closed and the query returns
            // to Room's pool; the query must not be touched after release.
            cursor.close();
            query.release();
        }
        return label;
    }

    /**
     * Returns every row whose status is not 2. SQL "!=" also skips rows with NULL status. For
     * statuses 0, 1 and 2 the result holds the 0 and 1 rows, and an empty table gives an empty
     * list, never null.
     */
    public ArrayList<NoteLabel> getActiveLabels() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from note_label where status != 2", 0);
        final RoomDatabase roomDatabase = (BookDatabase_Impl) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        ArrayList list;
        try {
            final int noteFlagIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "note_flag");
            final int labelFlagIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "label_flag");
            final int langIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lang");
            final int flagIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "flag");
            final int statusIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "status");
            // Sized from the row count so the list does not grow while filling.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String note = cursor.isNull(noteFlagIndex) ? null : cursor.getString(noteFlagIndex);
                final String labelValue = cursor.isNull(labelFlagIndex) ? null : cursor.getString(labelFlagIndex);
                final String lang = cursor.isNull(langIndex) ? null : cursor.getString(langIndex);
                final String flag = cursor.isNull(flagIndex) ? null : cursor.getString(flagIndex);
                final int status = cursor.getInt(statusIndex);
                list.add(new NoteLabel(note, labelValue, lang, flag, status));
            }
        }
        finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Mirror of getActiveLabels with the filter status != 0: for statuses 0, 1 and 2 it returns
     * the 1 and 2 rows.
     */
    public ArrayList<NoteLabel> getPendingLabels() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from note_label where status != 0", 0);
        final RoomDatabase roomDatabase = (BookDatabase_Impl) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        ArrayList list;
        try {
            final int noteFlagIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "note_flag");
            final int labelFlagIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "label_flag");
            final int langIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lang");
            final int flagIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "flag");
            final int statusIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "status");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String note = cursor.isNull(noteFlagIndex) ? null : cursor.getString(noteFlagIndex);
                final String labelValue = cursor.isNull(labelFlagIndex) ? null : cursor.getString(labelFlagIndex);
                final String lang = cursor.isNull(langIndex) ? null : cursor.getString(langIndex);
                final String flag = cursor.isNull(flagIndex) ? null : cursor.getString(flagIndex);
                final int status = cursor.getInt(statusIndex);
                list.add(new NoteLabel(note, labelValue, lang, flag, status));
            }
        }
        finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Double-checked lazy creation: the fast path skips the lock once the field is set, and the
     * second test inside the lock stops two first callers from both building and recovering a
     * cache.
     */
    public DownloadCache getDownloadCache() {
        final DownloadCacheImpl cached = (DownloadCacheImpl) this.downloadCache;
        if (cached != null) {
            return cached;
        }
        synchronized (this) {
            if ((DownloadCacheImpl) this.downloadCache == null) {
                // Called only so that the database field is filled when it is null; the returned
                // value is not used.
                this.getDeserializationContext();
                final DownloadCacheImpl downloadCacheImpl = new DownloadCacheImpl();
                this.downloadCache = downloadCacheImpl;
                final SparseHolder holder = downloadCacheImpl.holder;
                final SparseArray byId = (SparseArray) holder.byId;
                final SparseArray byPath = (SparseArray) holder.byPath;
                final DownloadStore store = downloadCacheImpl.database;
                // getClass() acts as a null check, throwing before recovery starts if the cache
                // has no store.
                store.getClass();
                // The list is given the cache's own id and path arrays, so models re-keyed during
                // recovery land in the maps this cache serves.
                recoverDownloads(new DownloadModelList(store, byId, byPath));
            }
        }
        return (DownloadCacheImpl) this.downloadCache;
    }

    /**
     * Same double-checked pattern as the other getters, creating the value with argument 4 when
     * the database field is empty.
     */
    public kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2 getDeserializationContext() {
        final kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2 context = (kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2) this.database;
        if (context != null) {
            return context;
        }
        synchronized (this) {
            if ((kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2) this.database == null) {
                this.database = new kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2(4);
            }
        }
        return (kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2) this.database;
    }

    /**
     * Both branches of the conditional build a new DefaultIdGenerator with no arguments, so the
     * outcome does not depend on the test.
     */
    public DefaultIdGenerator getIdGenerator() {
        final DefaultIdGenerator generator = (DefaultIdGenerator) this.idGenerator;
        if (generator != null) {
            return generator;
        }
        synchronized (this) {
            if ((DefaultIdGenerator) this.idGenerator == null) {
                this.idGenerator = ((SparseHolder) this.getDeserializationContext().c == null) ? new DefaultIdGenerator() : new DefaultIdGenerator();
            }
        }
        return (DefaultIdGenerator) this.idGenerator;
    }

    /**
     * Resolved under the lock so that concurrent first callers end up sharing one ProviderHub; a
     * new ProviderHub(4) is the fallback in both the no-holder and the empty-holder case.
     */
    public ProviderHub getBookCache() {
        final ProviderHub cached = (ProviderHub) this.bookCache;
        if (cached != null) {
            return cached;
        }
        synchronized (this) {
            if ((ProviderHub) this.bookCache == null) {
                final SparseHolder holder = (SparseHolder) this.getDeserializationContext().c;
                ProviderHub providerHub;
                if (holder == null) {
                    providerHub = new ProviderHub(4);
                } else {
                    // a preconfigured instance takes precedence over the default one
                    providerHub = (ProviderHub) holder.byId;
                    if (providerHub == null) {
                        providerHub = new ProviderHub(4);
                    }
                }
                this.bookCache = providerHub;
            }
        }
        return (ProviderHub) this.bookCache;
    }

    /**
     * Passes the label to the labelDeleteDao adapter's insert method inside one transaction; the
     * change is committed only if that call returns normally.
     */
    public void deleteLabel(final NoteLabel noteLabel) {
        final RoomDatabase roomDatabase = (BookDatabase_Impl) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((MultiEntityInsertionAdapter) this.labelDeleteDao).insert(noteLabel);
            roomDatabase.setTransactionSuccessful();
        }
        finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Resolves a MultiTypeWrapper the way getBookCache resolves its hub, but from the holder's
     * byPath with new MultiTypeWrapper(null, 27) as fallback. It then opens, but does not connect,
     * a URLConnection. A malformed spec throws MalformedURLException, which is an IOException.
     */
    public ScanDispatcher openConnection(final String spec) throws IOException {
        MultiTypeWrapper labelWriteDao = (MultiTypeWrapper) this.labelWriteDao;
        if (labelWriteDao == null) {
            synchronized (this) {
                if ((MultiTypeWrapper) this.labelWriteDao == null) {
                    final SparseHolder holder = (SparseHolder) this.getDeserializationContext().c;
                    MultiTypeWrapper wrapper;
                    if (holder == null) {
                        wrapper = new MultiTypeWrapper(null, 27);
                    } else {
                        wrapper = (MultiTypeWrapper) holder.byPath;
                        if (wrapper == null) {
                            wrapper = new MultiTypeWrapper(null, 27);
                        }
                    }
                    this.labelWriteDao = wrapper;
                }
            }
            // Re-read after the lock because the local copy was null and another thread may have
            // set the field first.
            labelWriteDao = (MultiTypeWrapper) this.labelWriteDao;
        }
        // getClass() throws a NullPointerException here if no wrapper could be resolved.
        labelWriteDao.getClass();
        final URL url = new URL(spec);
        final ScanDispatcher scanDispatcher = new ScanDispatcher(3, false);
        final URLConnection openConnection = url.openConnection();
        // The caller receives the still-unconnected connection through target, so headers can be
        // set before connecting.
        scanDispatcher.target = openConnection;
        // Turning off automatic redirects makes 3xx responses reach the caller instead of being
        // followed silently.
        if (openConnection instanceof HttpURLConnection) {
            ((HttpURLConnection) openConnection).setInstanceFollowRedirects(false);
        }
        // optional read and connect timeouts
        final TaskHolder taskHolder = (TaskHolder) labelWriteDao.value;
        // Each timeout is applied only when its Integer is non-null; otherwise the connection
        // keeps its default, which for URLConnection is 0, meaning no timeout.
        if (taskHolder != null) {
            final Integer payload = (Integer) taskHolder.payload;
            if (payload != null) {
                openConnection.setReadTimeout(payload);
            }
            final Integer extra = (Integer) taskHolder.extra;
            if (extra != null) {
                openConnection.setConnectTimeout(extra);
            }
        }
        return scanDispatcher;
    }

    /**
     * Marks unfinished downloads as paused, drops entries whose files are gone or invalid,
     * and re-keys models whose generated id has changed.
     */
    public static void recoverDownloads(final DownloadModelList list) {
        final Iterator iterator = list.iterator();
        // Fetched once for the whole pass; it is only null-checked at the generateId step.
        final com.liulishuo.filedownloader.util.FileDownloadHelper.IdGenerator idGenerator = com.liulishuo.filedownloader.download.CustomComponentHolder.getImpl().getIdGeneratorInstance();
        System.currentTimeMillis();
        try {
            while (iterator.hasNext()) {
                final FileDownloadModel fileDownloadModel = (FileDownloadModel) iterator.next();
                // Example: status 1 with 0 bytes so far stays 1, status 1 with 500 bytes becomes
                // -2, and statuses 3, 2 and -1 always become -2.
                if (fileDownloadModel.getStatus() == 3 || fileDownloadModel.getStatus() == 2 || fileDownloadModel.getStatus() == -1
                        || (fileDownloadModel.getStatus() == 1 && fileDownloadModel.getSoFar() > 0L)) {
                    fileDownloadModel.setStatus((byte) (-2));
                }
                final String targetFilePath = fileDownloadModel.getTargetFilePath();
                if (targetFilePath != null) {
                    final File file = new File(targetFilePath);
                    // For a -2 model whose path matches, a target file with no temp file beside it
                    // is moved to the temp path, so a later resume finds its partial data there.
                    if (fileDownloadModel.getStatus() == -2) {
                        fileDownloadModel.getId();
                        if (DownloadFileUtil.matchesPath(fileDownloadModel, fileDownloadModel.getPath())) {
                            final File file2 = new File(fileDownloadModel.getTempFilePath());
                            if (!file2.exists() && file.exists()) {
                                file.renameTo(file2);
                            }
                        }
                    }
                    // A model is kept only if it is not an untouched status-1 entry, passes
                    // isValidDownload and has no file at its target path; a model whose target
                    // file already exists falls through to removal.
                    if ((fileDownloadModel.getStatus() != 1 || fileDownloadModel.getSoFar() > 0L)
                            && DownloadFileUtil.isValidDownload(fileDownloadModel.getId(), fileDownloadModel)
                            && !file.exists()) {
                        final int id = fileDownloadModel.getId();
                        final String url = fileDownloadModel.getUrl();
                        final String path = fileDownloadModel.getPath();
                        final boolean pathAsDirectory = fileDownloadModel.isPathAsDirectory();
                        idGenerator.getClass();
                        // The id is recomputed from url, path and the directory flag. If it
                        // differs, the model takes the new id; byId stores it under the old id and
                        // byPath, when present, under the current one.
                        final int newId = com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(url, path, pathAsDirectory);
                        if (newId != id) {
                            fileDownloadModel.setId(newId);
                            list.byId.put(id, fileDownloadModel);
                        }
                        final SparseArray byPath = list.byPath;
                        if (byPath != null) {
                            byPath.put(fileDownloadModel.getId(), fileDownloadModel);
                        }
                        // Skips the removal below for kept models.
                        continue;
                    }
                }
                // Reached when the target path is null or the keep test fails, dropping the model
                // from the list before it is saved.
                iterator.remove();
            }
        }
        finally {
            // Runs even if the loop throws, so the marker file is still created and the list is
            // still saved.
            final File markerFile = DownloadFileUtil.getMarkerFile(com.bumptech.glide.e.b);
            try {
                // Parent directories come first because createNewFile fails when they are missing;
                // if the file already exists, createNewFile just returns false.
                markerFile.getParentFile().mkdirs();
                markerFile.createNewFile();
            }
            catch (IOException ex) {
                // Failure to create the marker is only printed, so list.save still runs.
                ex.printStackTrace();
            }
            list.save();
        }
    }

    /**
     * Marks the labels of a deleted note as deleted (status 2), as notes are: they leave the
     * active list and go with the next sync's purge.
     */
    public void deleteByNoteFlag(final String noteFlag) {
        markDeleted("update note_label set status=2 where note_flag=?", noteFlag);
    }

    /** Marks one note's label as deleted (status 2). */
    public void deleteByNoteFlagAndLabelFlag(final String noteFlag, final String labelFlag) {
        markDeleted("update note_label set status=2 where note_flag=? and label_flag=?", noteFlag, labelFlag);
    }

    /**
     * Binds the flags to 1-based positions in the order the placeholders appear. For example,
     * ("n1", "l1") binds 1 to n1 and 2 to l1. A null flag binds NULL, which matches no row under
     * "=". The number of flags must equal the number of placeholders.
     */
    private void markDeleted(final String sql, final String... flags) {
        final RoomDatabase roomDatabase = (BookDatabase_Impl) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = roomDatabase.compileStatement(sql);
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, flags[i]);
            }
        }
        // The statement is compiled and bound outside the transaction; only its execution is
        // covered by it.
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            try {
                // Closed after the transaction ends, whether or not the update succeeded; a close
                // failure is only printed.
                statement.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /** Puts the label on the note, as labeledit's addNoteLabel does. */
    public void addRecord(final String noteFlag, final String labelFlag) {
        labeledit.NoteLabelsKt.addNoteLabel(this, noteFlag, labelFlag);
    }

    /** Takes the label off the note, as labeledit's removeNoteLabel does. */
    public void removeRecord(final String noteFlag, final String labelFlag) {
        labeledit.NoteLabelsKt.removeNoteLabel(this, noteFlag, labelFlag);
    }

    /**
     * Leaves every field null: the lazy getters then build their objects on first call, while the
     * label methods cast the database field and need it set first.
     */
    public NoteLabelRepository() {}
}
