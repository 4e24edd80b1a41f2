/*
 * Reads and writes audio theme rows through the Room database held in the constructor. Each write
 * method follows the same steps: assert it is not inside a suspending transaction, acquire a
 * shared statement, bind any arguments, run it in a transaction, mark success, end the
 * transaction, and release the statement. getSelectedTheme runs a fixed SELECT for rows with
 * selected = 1 and maps the first match to an AudioTheme. The statements and adapters are built
 * once in the constructor, and every call reuses them.
 */
package org.elvanor.audio.AudioRoom;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.room.cursor.ViewHelpers;
import app.dao.MultiEntityInsertionAdapter;
import app.dao.UpdateStatement;
import androidx.room.util.DBUtil;

import org.elvanor.arch.api.entity.AudioTheme;

/**
 * 存储音频主题
 */
public final class AudioThemeDao {
    /**
     * Every statement and query in this DAO runs against this database, and each method checks it
     * for a suspending transaction first.
     */
    public final AudioDataBase_Impl database;
    public final MultiEntityInsertionAdapter insertAdapter;
    public final MultiEntityInsertionAdapter upsertAdapter;
    public final UpdateStatement updatePicStatement;
    public final UpdateStatement selectStatement;
    public final UpdateStatement deleteThemeStatement;
    public final UpdateStatement clearSelectedStatement;
    public final UpdateStatement clearThemesStatement;
    public final UpdateStatement markSelectedStatement;
    public final UpdateStatement updateThemeStatement;
    public final UpdateStatement renewMarkStatement;
    public final UpdateStatement deleteMarkStatement;

    /**
     * Builds each adapter and statement once against the same database, so later calls can acquire
     * and release them rather than create new ones.
     */
    public AudioThemeDao(AudioDataBase_Impl database) {
        this.database = database;
        insertAdapter = new MultiEntityInsertionAdapter(database, 14);
        upsertAdapter = new MultiEntityInsertionAdapter(database, 15);
        updatePicStatement = new UpdateStatement(database, 15);
        selectStatement = new UpdateStatement(database, 16);
        deleteThemeStatement = new UpdateStatement(database, 17);
        clearSelectedStatement = new UpdateStatement(database, 18);
        clearThemesStatement = new UpdateStatement(database, 19);
        markSelectedStatement = new UpdateStatement(database, 20);
        updateThemeStatement = new UpdateStatement(database, 21);
        renewMarkStatement = new UpdateStatement(database, 13);
        deleteMarkStatement = new UpdateStatement(database, 14);
    }

    /**
     * Runs the clear-themes statement with no bound arguments inside its own transaction.
     */
    public final void clearThemes() {
        RoomDatabase database = this.database;
        // Makes Room reject a blocking call made from within a suspending transaction, before any
        // statement is acquired.
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement clearStatement = this.clearThemesStatement;
        SupportSQLiteStatement statement = clearStatement.acquire();
        // The outer finally returns the shared statement even when beginTransaction or the update
        // throws, so the next caller can acquire it again.
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // The transaction is marked successful only after the update returns; if the
                // update throws, endTransaction runs without this mark and the change is rolled
                // back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            clearStatement.release(statement);
        }
    }

    /**
     * Same steps as clearThemes, using the clear-selected statement with no bound arguments.
     */
    public final void clearSelectedThemes() {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement clearStatement = clearSelectedStatement;
        SupportSQLiteStatement statement = clearStatement.acquire();
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            clearStatement.release(statement);
        }
    }

    /**
     * Returns the first theme whose selected column is 1, or null when no row matches; any further
     * selected rows are ignored.
     */
    public final AudioTheme getSelectedTheme() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from AudioTheme where selected = 1", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        // The query runs without copying the cursor and without a cancellation signal, so the
        // cursor must be closed here.
        Cursor cursor = DBUtil.query(database, query, false, null);
        AudioTheme theme;
        try {
            // Each column index is looked up by name once, before any row is read.
            int idIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "id");
            int numberIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "number");
            int picNameIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "picName");
            int picNameHIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "picNameH");
            int downloadUrlIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "downloadUrl");
            int downloadUrlLandIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "downloadUrlLand");
            int genreIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "genre");
            int renewMarkIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "renewMark");
            int deleteMarkIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "deleteMark");
            int selectedIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "selected");
            theme = null;
            // Only the first row is mapped; on an empty result theme stays null and null is
            // returned.
            if (cursor.moveToFirst()) {
                theme = new AudioTheme();
                // String columns go through isNull so that SQL NULL becomes Java null, while the
                // int columns below are read with getInt and no null check.
                theme.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                theme.setNumber(cursor.getInt(numberIndex));
                theme.setPicName(cursor.isNull(picNameIndex) ? null : cursor.getString(picNameIndex));
                theme.setPicNameH(cursor.isNull(picNameHIndex) ? null : cursor.getString(picNameHIndex));
                theme.setDownloadUrl(cursor.isNull(downloadUrlIndex) ? null : cursor.getString(downloadUrlIndex));
                theme.setDownloadUrlLand(cursor.isNull(downloadUrlLandIndex) ? null : cursor.getString(downloadUrlLandIndex));
                theme.setGenre(cursor.getInt(genreIndex));
                theme.setRenewMark(cursor.getInt(renewMarkIndex));
                theme.setDeleteMark(cursor.getInt(deleteMarkIndex));
                theme.setSelected(cursor.getInt(selectedIndex));
            }
        } finally {
            // Both the cursor and the pooled query are freed in finally, so they are returned even
            // if mapping a column throws.
            cursor.close();
            query.release();
        }
        return theme;
    }

    /**
     * Binds number to the first parameter and id to the second, then runs the update-theme
     * statement in its own transaction.
     */
    public final void updateTheme(int number, String id) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement updateStatement = this.updateThemeStatement;
        SupportSQLiteStatement statement = updateStatement.acquire();
        statement.bindLong(1, number);
        statement.bindString(2, id);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateStatement.release(statement);
        }
    }

    /**
     * Binds the constant 1 to the first parameter and id to the second; for example,
     * selectTheme("a") binds (1, "a").
     */
    public final void selectTheme(String id) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement updateStatement = this.selectStatement;
        SupportSQLiteStatement statement = updateStatement.acquire();
        statement.bindLong(1, 1);
        // A null id is bound as SQL NULL rather than passed to bindString.
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateStatement.release(statement);
        }
    }
}
