// The Room query runner (roomdb.QueryRunner) under the name the app's merged read-record DAO imports.
package querying

typealias QueryRunner = roomdb.QueryRunner
