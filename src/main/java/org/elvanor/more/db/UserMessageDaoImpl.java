/*
 * Reads and writes table user_message. The two LiveData queries bind their arguments here and hand
 * the RoomSQLiteQuery to a UserMessageQueryCallable, which reruns it each time the invalidation
 * tracker reports a change to user_message. Writes go through the insertion or delete adapters, or
 * through shared statement kinds 2 and 3, each inside its own transaction.
 */
package org.elvanor.more.db;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import org.elvanor.arch.api.model.UserMessage;

import app.dao.MultiEntityDeleteUpdateAdapter;
import app.dao.MultiEntityInsertionAdapter;

/**
 * Prepares the user_message statements. Kinds 2 and 3 are the status update and the delete-by-user
 * statements in UserSharedStatement.
 */
public final class UserMessageDaoImpl implements UserMessageDao {
    public final MultiEntityDeleteUpdateAdapter deleteAdapter;
    public final UserSharedStatement deleteByUserIdQuery;
    public final UserDb_Impl db;
    public final MultiEntityInsertionAdapter insertionAdapter;
    public final MultiEntityInsertionAdapter updateAdapter;
    public final UserSharedStatement updateStatusQuery;

    /**
     * Adapter kinds 25 and 26 make the two save methods differ only in which insert statement they
     * run. The delete adapter uses kind 24.
     */
    public UserMessageDaoImpl(UserDb_Impl db) {
        this.db = db;
        this.insertionAdapter = new MultiEntityInsertionAdapter(db, 25);
        this.updateAdapter = new MultiEntityInsertionAdapter(db, 26);
        this.deleteAdapter = new MultiEntityDeleteUpdateAdapter(db, 24);
        this.updateStatusQuery = new UserSharedStatement(db, 2);
        this.deleteByUserIdQuery = new UserSharedStatement(db, 3);
    }

    @Override
    public LiveData<List<UserMessage>> query(String lan, String userId, String sequence) {
        // The query is not released here. The callable keeps it and releases it only in its
        // finalize, because every refresh of the LiveData reruns it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "select * from user_message where lan = ? and (user_id = ? or user_id = ?) order by time desc", 3);
        bind(query, 1, lan);
        bind(query, 2, userId);
        // A null sequence is bound as NULL, and `user_id = NULL` is never true in SQL, so only
        // rows matching userId are returned.
        bind(query, 3, sequence);
        return db.getInvalidationTracker().createLiveData(new String[]{"user_message"}, false,
                new UserMessageQueryCallable(this, query, 0));
    }

    @Override
    public LiveData<Integer> getUserMessagesLiveData(String userIdOrSequence, String sequence, String lan) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "select count(*) from user_message where (user_id = ? or user_id = ?) and lan = ? and status = 0", 3);
        // Placeholders follow the SQL text, not the parameter order: both ids fill 1 and 2, and
        // lan fills 3. So getUserMessagesLiveData("u1", "dev", "en") counts status-0 rows whose
        // user_id is u1 or dev and whose lan is en.
        bind(query, 1, userIdOrSequence);
        bind(query, 2, sequence);
        bind(query, 3, lan);
        // Kind 1 makes the callable read the single count from the first column of the first row.
        return db.getInvalidationTracker().createLiveData(new String[]{"user_message"}, false,
                new UserMessageQueryCallable(this, query, 1));
    }

    private static void bind(RoomSQLiteQuery query, int index, String value) {
        if (value == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, value);
        }
    }

    @Override
    public void saveUserMessage(List<UserMessage> messages) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(messages);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void saveLocalMessage(UserMessage message) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.insert(message);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteMessage(UserMessage message) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deleteAdapter.handle(message);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateStatus(int status, int id) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = updateStatusQuery.acquire();
        // Binding order matches kind 2, "update user_message set status = ? where id = ?":
        // updateStatus(1, 42) sets message 42 to status 1, which drops it from the unread count of
        // status-0 rows.
        stmt.bindLong(1, status);
        stmt.bindLong(2, id);
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            updateStatusQuery.release(stmt);
        }
    }

    @Override
    public void delete(List<UserMessage> messages) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // All messages are deleted inside one transaction, so a failure on any message rolls
            // back every row removed before it.
            deleteAdapter.handleMultiple(messages);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteUserMessages(String userId) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteByUserIdQuery.acquire();
        if (userId == null) {
            // A null userId binds NULL, which matches no row, so the call then deletes nothing.
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, userId);
        }
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteByUserIdQuery.release(stmt);
        }
    }
}
