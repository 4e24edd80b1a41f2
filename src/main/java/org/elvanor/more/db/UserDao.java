package org.elvanor.more.db;

/**
 * Declares no methods. Callers work through UserDaoImpl and its prepared statements.
 */
public interface UserDao {
}
