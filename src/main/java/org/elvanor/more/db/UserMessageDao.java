package org.elvanor.more.db;

/**
 * Declares no methods. Callers work through UserMessageDaoImpl and its prepared statements.
 */
public interface UserMessageDao {
}
