/*
 * Deletes audio track rows by id through a shared Room statement, keeping the insertion,
 * delete/update and clear adapters built once per DAO. delete binds the id, runs the statement
 * inside its own transaction and marks it successful before ending it. The statement is released
 * in an outer finally, so it is returned whether or not the update throws.
 */
package org.elvanor.audio.AudioRoom;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.MultiEntityDeleteUpdateAdapter;
import app.dao.MultiEntityInsertionAdapter;
import app.dao.UpdateStatement;

public final class AudioTrackDao implements AudioDao {
    public final AudioDataBase_Impl database;
    public final MultiEntityInsertionAdapter insertAdapter;
    public final MultiEntityDeleteUpdateAdapter deleteUpdateAdapter;
    public final UpdateStatement deleteStatement;
    public final UpdateStatement clearStatement;

    /**
     * All four adapters and statements are built once against the same database and then reused on
     * every call.
     */
    public AudioTrackDao(AudioDataBase_Impl database) {
        this.database = database;
        insertAdapter = new MultiEntityInsertionAdapter(database, 17);
        deleteUpdateAdapter = new MultiEntityDeleteUpdateAdapter(database, 18);
        deleteStatement = new UpdateStatement(database, 24);
        clearStatement = new UpdateStatement(database, 25);
    }

    /**
     * Deletes the row matching id inside its own transaction; the check below rejects a call made
     * from a suspending transaction.
     */
    public final void delete(long id) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = this.deleteStatement;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // The id is bound to the first and only parameter before the transaction begins.
        statement.bindLong(1, id);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Release runs even if beginTransaction or the update throws, so the shared statement
            // can be acquired again.
            sharedStatement.release(statement);
        }
    }
}
