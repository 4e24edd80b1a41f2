// Room's database class under the machine-made name the app's decompiled DAO copies declare it by.
package androidx.room

typealias q_2 = RoomDatabase
