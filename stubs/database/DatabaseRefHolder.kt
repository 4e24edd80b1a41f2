// Stand-in for sqlite-framework's private FrameworkSQLiteOpenHelper.DBRefHolder: the wrapper of the
// open database, kept so one wrapper serves each database instance.
package database

class DatabaseRefHolder(@JvmField var db: Any? = null)
