/*
 * Reads and writes the single signed-in account in table `user`. The constructor prepares every
 * statement once. getCurrentUser maps the first row to a User, and each update method goes through
 * run, which binds its arguments in order and executes one prepared statement inside a
 * transaction. userStatusLiveData reuses getCurrentUser, so observers see the status recomputed
 * from the stored row whenever the `user` table changes.
 */
package org.elvanor.more.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.MultiEntityInsertionAdapter;

import org.elvanor.arch.api.model.User;
import org.elvanor.more.entity.UserStatus;

import org.elvanor.audio.AudioRoom.SongSheetAndTrackStatement;

/**
 * Builds every statement eagerly in the constructor. Each number chooses the SQL its adapter runs,
 * so it must match that adapter's switch.
 */
public final class UserDaoImpl implements UserDao {
    public final SongSheetAndTrackStatement clearAdapter;
    public final SongSheetAndTrackStatement deleteAdapter;
    public final UserDb_Impl db;
    public final MultiEntityInsertionAdapter insertionAdapter;
    public final SongSheetAndTrackStatement updateAdapter;
    public final SongSheetAndTrackStatement updateInsiderAdapter;
    public final UserSharedStatement updateInsiderQuery;
    public final SongSheetAndTrackStatement updatePwdAdapter;
    public final UserSharedStatement updatePwdQuery;

    /**
     * Every adapter and shared statement is built here rather than on first use. The number passed
     * to each picks its SQL, so swapping two numbers silently swaps which statement a method runs.
     */
    public UserDaoImpl(UserDb_Impl db) {
        this.db = db;
        this.insertionAdapter = new MultiEntityInsertionAdapter(db, 24);
        this.updateAdapter = new SongSheetAndTrackStatement(db, 25);
        this.deleteAdapter = new SongSheetAndTrackStatement(db, 26);
        this.updatePwdAdapter = new SongSheetAndTrackStatement(db, 27);
        this.updateInsiderAdapter = new SongSheetAndTrackStatement(db, 28);
        this.clearAdapter = new SongSheetAndTrackStatement(db, 29);
        // Kinds 0 and 1 are the password update and the insider reset in UserSharedStatement.
        this.updatePwdQuery = new UserSharedStatement(db, 0);
        this.updateInsiderQuery = new UserSharedStatement(db, 1);
    }

    @Override
    public User getCurrentUser() {
        // Only the first row is read, so if more than one account were stored, the one returned
        // would depend on SQLite's row order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from user limit 1", 0);
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, query, false, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            User user = new User();
            user.setId(c.getInt(c.getColumnIndexOrThrow("id")));
            user.setUserId(c.getString(c.getColumnIndexOrThrow("user_id")));
            user.setFirstName(c.getString(c.getColumnIndexOrThrow("first_name")));
            user.setLastName(c.getString(c.getColumnIndexOrThrow("last_name")));
            user.setPwd(c.getString(c.getColumnIndexOrThrow("pwd")));
            user.setInsider(c.getString(c.getColumnIndexOrThrow("insider")));
            // avatar is the only column whose NULL is turned into "", so callers can use it
            // without a null check. The other text fields may come back null.
            user.setAvatar(java.util.Objects.toString(c.getString(c.getColumnIndexOrThrow("avatar")), ""));
            user.setSignature(c.getString(c.getColumnIndexOrThrow("signature")));
            user.setAccountType(c.getInt(c.getColumnIndexOrThrow("account_type")));
            user.setClientId(c.getString(c.getColumnIndexOrThrow("client_id")));
            user.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
            user.setCountry(c.getString(c.getColumnIndexOrThrow("country")));
            user.setUserUrl(c.getString(c.getColumnIndexOrThrow("user_url")));
            user.setUserSignature(c.getString(c.getColumnIndexOrThrow("user_signature")));
            user.setRecoveryEmail(c.getString(c.getColumnIndexOrThrow("recovery_email")));
            return user;
        } finally {
            c.close();
            query.release();
        }
    }

    @Override
    public long saveUser(User user) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The insert and its commit share one transaction. If the adapter throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the row back.
            long id = insertionAdapter.insertAndReturnId(user);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /** Runs a prepared one-row-set statement; a null argument binds NULL. */
    private void run(SharedSQLiteStatement statement, Object... args) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = statement.acquire();
        // Arguments bind to 1-based placeholders in call order: run(updateAdapter, "abc", null)
        // binds "abc" to 1 and NULL to 2. An Integer goes through bindLong, and anything else that
        // is not null goes through its toString.
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                stmt.bindNull(i + 1);
            } else if (args[i] instanceof Integer) {
                stmt.bindLong(i + 1, (Integer) args[i]);
            } else {
                stmt.bindString(i + 1, args[i].toString());
            }
        }
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The pooled statement is handed back in the finally block, so it is reused even when
            // the update throws.
            statement.release(stmt);
        }
    }

    @Override
    public void update(String insider, String userId) {
        // insider is bound first and userId second, so this order must match the placeholders of
        // the statement that kind 25 supplies.
        run(updateAdapter, insider, userId);
    }

    @Override
    public void clearInsider(String userId) {
        run(updateInsiderQuery, userId);
    }

    @Override
    public void updateStatus(int status) {
        run(deleteAdapter, status);
    }

    @Override
    public void updateClientId(String clientId) {
        run(updatePwdAdapter, clientId);
    }

    @Override
    public void updateAvatar(String avatar) {
        run(updateInsiderAdapter, avatar);
    }

    @Override
    public void updateRecoveryEmail(String recoveryEmail) {
        run(clearAdapter, recoveryEmail);
    }

    @Override
    public void updatePwd(String pwd) {
        // Kind 0 is "update user set pwd = ?" with no where clause, so it writes every row of
        // `user`. With a single stored account, that row is the signed-in user.
        run(updatePwdQuery, pwd);
    }

    @Override
    public LiveData<UserStatus> userStatusLiveData() {
        return db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, () -> {
            User user = getCurrentUser();
            // An empty `user` table emits status 0 rather than null, so observers always receive a
            // UserStatus.
            return new UserStatus(user != null ? user.getStatus() : 0);
        });
    }
}
