package org.elvanor.more.db;

import app.dao.MultiEntityInsertionAdapter;

/**
 * Holds the database and the insertion adapter that setAllowSync uses to store a user's choice.
 */
public final class UserAllowSyncDaoImpl implements UserAllowSyncDao {
    public final UserDb_Impl db;
    public final MultiEntityInsertionAdapter insertionAdapter;

    public UserAllowSyncDaoImpl(UserDb_Impl db) {
        this.db = db;
        this.insertionAdapter = new MultiEntityInsertionAdapter(db, 23);
    }
}
