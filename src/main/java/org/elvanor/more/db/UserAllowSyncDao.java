package org.elvanor.more.db;

import org.elvanor.more.entity.UserAllowSync;

/**
 * The user's sync choice in user_allow_sync; UserAllowSyncDaoImpl runs the statements.
 */
public interface UserAllowSyncDao {
    /** The stored allow_sync of this user; 0 when the user has no row. */
    int getAllowSync(String userId);

    /** Stores (or replaces) the user's choice. */
    void saveAllowSync(UserAllowSync userAllowSync);
}
