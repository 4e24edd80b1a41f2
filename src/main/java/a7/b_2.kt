package a7

/** Room's DBUtil under its shrunk name; Kotlin callers use androidx.room.util's top-level functions. */
object b_2
