package org.elvanor.arch.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in account, one row of `user` (id 1). accountType: -1 anonymous, 0 email,
 * 1 Facebook, 2 Google; status 1 is signed in.
 */
@Entity(tableName = "user")
data class User(
    @PrimaryKey
    var id: Int = 1,
    @ColumnInfo(name = "user_id")
    var userId: String? = null,
    @ColumnInfo(name = "first_name")
    var firstName: String? = null,
    @ColumnInfo(name = "last_name")
    var lastName: String? = null,
    var pwd: String? = null,
    var insider: String? = null,
    var avatar: String = "",
    var signature: String? = null,
    @ColumnInfo(name = "account_type")
    var accountType: Int = 0,
    @ColumnInfo(name = "client_id")
    var clientId: String? = null,
    var status: Int = 0,
    var country: String? = null,
    @ColumnInfo(name = "user_url")
    var userUrl: String? = null,
    @ColumnInfo(name = "user_signature")
    var userSignature: String? = null,
    @ColumnInfo(name = "recovery_email")
    var recoveryEmail: String? = null,
) : Cloneable {
    public override fun clone(): User = copy()
}
