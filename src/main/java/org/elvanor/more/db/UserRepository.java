/*
 * Reads and writes the signed-in user's sync consent in user_allow_sync by running the DAO's
 * statements inline on DAOs held by lazy delegates. Both methods take the user id from
 * UserContext, so nothing is read or written while no user id is set.
 */
package org.elvanor.more.db;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import kotlin.Lazy;

import org.elvanor.arch.util.AppUtils;
import org.elvanor.more.entity.UserAllowSync;

public abstract class UserRepository {
    /**
     * Each delegate builds its value on the first getValue() call and reuses it afterwards.
     */
    public static final Lazy userDao$delegate = kotlin.LazyKt.lazy(UserRepository$userDao$2.INSTANCE);
    public static final Lazy userAllowSyncDao$delegate = kotlin.LazyKt.lazy(UserRepository$userAllowSyncDao$2.INSTANCE);
    public static final Lazy userStatusLD$delegate = kotlin.LazyKt.lazy(UserRepository$userStatusLD$2.INSTANCE);

    public static final boolean isAllowSync() {
        // When consent is not required, sync is allowed without touching the database.
        if (!AppUtils.isSyncConsentRequired()) {
            return true;
        }
        String userId = UserContext.INSTANCE.getUserId();
        boolean allowSync = false;
        // When consent is required but there is no user id, sync is refused.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        UserAllowSyncDaoImpl userAllowSyncDaoImpl = (UserAllowSyncDaoImpl) (UserAllowSyncDao) userAllowSyncDao$delegate.getValue();
        userAllowSyncDaoImpl.getClass();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select allow_sync from user_allow_sync where user_id =? ", 1);
        query.bindString(1, userId);
        RoomDatabase database = userAllowSyncDaoImpl.db;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int allowSyncValue = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            cursor.close();
            query.release();
            // Only a stored 1 allows sync. A missing row reads as 0, so a user who never chose is
            // refused.
            if (allowSyncValue == 1) {
                allowSync = true;
            }
            return allowSync;
        } catch (Throwable th) {
            cursor.close();
            query.release();
            throw th;
        }
    }

    public static final void setAllowSync(boolean allowSync) {
        String userId = UserContext.INSTANCE.getUserId();
        // Without a user id the choice is dropped and nothing is stored.
        boolean hasUser = !TextUtils.isEmpty(userId);
        if (hasUser) {
            UserAllowSync userAllowSync = new UserAllowSync(UserContext.INSTANCE.getUserId(), allowSync);
            UserAllowSyncDaoImpl userAllowSyncDaoImpl = (UserAllowSyncDaoImpl) (UserAllowSyncDao) userAllowSyncDao$delegate.getValue();
            RoomDatabase database = userAllowSyncDaoImpl.db;
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                userAllowSyncDaoImpl.insertionAdapter.f(userAllowSync);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }
}
