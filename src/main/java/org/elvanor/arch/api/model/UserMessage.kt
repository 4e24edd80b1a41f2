package org.elvanor.arch.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A message to the user, one row of `user_message`; status 1 is read.
 */
@Parcelize
@Entity(tableName = "user_message")
data class UserMessage(
    @PrimaryKey
    var id: Int = 0,
    @ColumnInfo(name = "user_id")
    var userId: String? = null,
    var title: String? = null,
    var message: String? = null,
    var type: Int = 0,
    var time: String? = null,
    var lan: String? = null,
    var status: Int = 0,
) : Parcelable
