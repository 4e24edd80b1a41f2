package org.elvanor.more.db;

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

    public UserMessageDaoImpl(UserDb_Impl db) {
        this.db = db;
        this.insertionAdapter = new MultiEntityInsertionAdapter(db, 25);
        this.updateAdapter = new MultiEntityInsertionAdapter(db, 26);
        this.deleteAdapter = new MultiEntityDeleteUpdateAdapter(db, 24);
        this.updateStatusQuery = new UserSharedStatement(db, 2);
        this.deleteByUserIdQuery = new UserSharedStatement(db, 3);
    }
}
