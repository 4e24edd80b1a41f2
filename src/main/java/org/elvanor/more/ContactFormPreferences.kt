/*
 * Keeps the leave-message and feedback form state in the LeaveMessage preference store, one set of
 * values per user because every key ends in the user id. Alias properties and edit methods give
 * each screen its own names for the same stored values and the same edit. Construction removes the
 * matching keys without the suffix inside one edit.
 */
package org.elvanor.more

import com.blankj.utilcode.util.a0_2
import com.blankj.utilcode.util.z_2
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.StringPreference
import prefs.IntPreference

class ContactFormPreferences : a0_2("LeaveMessage") {
    // 用户id
    private val user = AppUtils.getUserId()
    var leaveMessage: String by StringPreference(this, "leaveMessage_$user", "")
    var contactInformation: String by StringPreference(this, "contactInformation_$user", "")
    var countryCode: String by
        StringPreference(this, "countryCode_$user", AppUtils.getDefaultCountryCode())
    var lastSendTime: Long by z_2(this, "lastSendTime_$user", 0L)
    var sendCount: Int by IntPreference(this, "sendCount_$user", 0)
    var contactType: Int by IntPreference(this, "contactType_$user", 0)
    var feedbackMessage: String by StringPreference(this, "feedbackMessage_$user", "")
    var feedbackLST: Long by z_2(this, "feedbackLST_$user", 0L)
    var feedbackCount: Int by IntPreference(this, "feedbackCount_$user", 0)
    /**
     * Defaults to 1, unlike contactType's 0.
     */
    var feedbackType: Int by IntPreference(this, "feedbackType_$user", 1)

    // The feedback screen's names: the last send time, and one edit for several values
    // (inBulkEdit starts it, commitBulkEdit writes it, cancelBulkEdit drops it).
    var feedbackLastSendTime: Long
        get() = feedbackLST
        set(value) { feedbackLST = value }
    /**
     * Read-only twin of feedbackLastSendTime's getter; both read feedbackLST.
     */
    val feedbackTime: Long get() = feedbackLST
    var inBulkEdit: Boolean
        get() = d
        set(value) { d = value }

    fun commitBulkEdit() = j()

    fun cancelBulkEdit() = b()

    // The leave-message send's time and count, as its listener names them.
    val leaveMessageTime: Long get() = lastSendTime
    var leaveMessageCount: Int
        get() = sendCount
        set(value) { sendCount = value }

    // The same edit as the leave-message screen names it.
    var editing: Boolean
        get() = d
        set(value) { d = value }

    fun commitEdit() = j()

    fun cancelEdit() = b()

    /**
     * Sets d, removes each unsuffixed key present in a, then calls j(), as inBulkEdit and
     * commitBulkEdit do. Any Throwable makes it call b(), as cancelBulkEdit does, and rethrow, so
     * construction fails.
     */
    init {
        d = true
        try {
            if (a.contains("leaveMessage")) k().remove("leaveMessage")
            if (a.contains("contactInformation")) k().remove("contactInformation")
            if (a.contains("countryCode")) k().remove("countryCode")
            if (a.contains("lastSendTime")) k().remove("lastSendTime")
            if (a.contains("sendCount")) k().remove("sendCount")
            if (a.contains("contactType")) k().remove("contactType")
            if (a.contains("feedbackMessage")) k().remove("feedbackMessage")
            if (a.contains("feedbackLST")) k().remove("feedbackLST")
            if (a.contains("feedbackCount")) k().remove("feedbackCount")
            if (a.contains("feedbackType")) k().remove("feedbackType")
            j()
        } catch (e: Throwable) {
            b()
            throw e
        }
    }
}
