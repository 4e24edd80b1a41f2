// Stand-in: opens RoomDatabase's protected open-time members (mDatabase, mCallbacks and
// internalInitInvalidationTracker) to the app's hand-written open delegate, which Room's
// generated code would reach from inside the database class.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

public final class RoomDatabaseAccess {
    private RoomDatabaseAccess() {
    }

    public static void setDatabase(RoomDatabase db, SupportSQLiteDatabase database) {
        db.mDatabase = database;
    }

    public static void initInvalidationTracker(RoomDatabase db, SupportSQLiteDatabase database) {
        db.internalInitInvalidationTracker(database);
    }

    public static List<? extends RoomDatabase.Callback> callbacks(RoomDatabase db) {
        return db.mCallbacks;
    }
}
