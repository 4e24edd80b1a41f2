package a7

/** Room's DBUtil under its shrunk name. */
typealias b_2 = androidx.room.util.DBUtil
