package org.elvanor.more.db;

/**
 * Declares no methods. Callers cast to UserAllowSyncDaoImpl to reach its database and adapter.
 */
public interface UserAllowSyncDao {
}
