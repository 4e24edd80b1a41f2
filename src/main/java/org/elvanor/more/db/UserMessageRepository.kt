package org.elvanor.more.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.NetworkUtils
import app.identity.DeviceSequenceStore
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.arch.api.model.UserMessageModel
import org.elvanor.arch.api.AppClient
import org.elvanor.arch.util.AppUtils

object UserMessageRepository {
    val userMessageDao: UserMessageDao by lazy { UserDb.getUserDb(Utils.getApp()).getUserMessageDao() }
    @JvmField
    var userMessageLiveData : MutableLiveData<Boolean>? = null
    private var observedLiveData : LiveData<Boolean>? = null
    /**
     * This is a single observer instance, so refreshLD can detach it from the previous source
     * before attaching it to the new one.
     */
    private val msgObserver by lazy {
        Observer<Boolean> {
            AppUtils.getMainActivity()?.setAlertDotVisibility(it)
            userMessageLiveData?.postValue(it)
        }
    }

    fun saveMessage(data: UserMessage){
        val dao = userMessageDao;
        dao.deleteMessage(data)
    }

    fun clearUserMessages(){
        userMessageDao.deleteUserMessages(UserContext.userId)
    }


    fun loadUserMessageFromServer() {
        // Nothing is loaded when NetworkUtils.isConnected() is false, when the account is restricted (status < 0), or
        // when there is no main activity.
        if(NetworkUtils.isConnected()&&!UserContext.isRestricted) {
            AppUtils.getMainActivity()?:return
            com.bumptech.glide.e.N {
                loader = {
                    AppClient.service.getUserMessages(UserContext.userId, DeviceSequenceStore.getInstance().sequence, "android")
                }
                onFinish = { model ->
                    saveMessageModel(model)
                    refreshLD()
                }
            }
        }
    }

    fun saveMessageModel(model : UserMessageModel?){
        if(model==null||model.message==null|| model.message.isNullOrEmpty())return
        val userid = AppUtils.formatUserId(model.userId)
        val lan = AppUtils.getApiLang()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AppUtils.getLocale())
        // The stored set is copied before it is cleared below, so the set that was read is never
        // changed in place.
        val deletes = HashSet(SPUtils.getInstance("MsgDetailDeletes").getStringSet("deletes", Collections.emptySet()) ?: emptySet<String>())
        val newList = model.message.filter {
            !deletes.contains(it.id.toString())
        }.toMutableList()
        // Each kept message is stamped with the formatted user id, the current API language,
        // status 0 and the local save time.
        newList.forEach {
            it.message = AppUtils.formatMessage(it.message)
            it.userId = userid
            it.lan = lan
            it.status = 0
            it.time = dateFormat.format(Date(System.currentTimeMillis()))
        }
        deletes.clear()// deleted ids only filter the next server response
        SPUtils.getInstance("MsgDetailDeletes").put("deletes", deletes)
        userMessageDao.saveUserMessage(newList)

    }

    /** Follows the stored unread count again and asks the server for new messages. */
    fun refreshMessages() {
        refreshLD()
        loadUserMessageFromServer()
    }

    fun refreshLD(){
        val appcompatActivity = AppUtils.getMainActivity()?:return
        userMessageLiveData?:return
        val observer = msgObserver
        observedLiveData?.removeObserver(observer)
        // A count above zero becomes true, which drives the alert dot; the query matches both the
        // user id or sequence and the device sequence.
        observedLiveData = userMessageDao.getUserMessagesLiveData(UserContext.userIdOrSequence,DeviceSequenceStore.getInstance().sequence,AppUtils.getApiLang()).map { count: Int -> count > 0 }
        observedLiveData?.observe(appcompatActivity, observer)
    }

    /** Java callers' name for [refreshLD]. */
    @JvmStatic fun refreshLiveData() = refreshLD()

    fun markMessageAsRead(id: Int) = userMessageDao.updateStatus(1, id)

    /** Remembers the ids as deleted, so the next server response does not bring them back. */
    fun deleteByIds(ids: List<Int>) = saveDeletedMessageIds(ids)

    fun deleteMessage(message: UserMessage) = userMessageDao.deleteMessage(message)

    fun saveDeletedMessageIds(ids: List<Int>) {
        val stored = SPUtils.getInstance("MsgDetailDeletes").getStringSet("deletes", Collections.emptySet())
        // Ids are kept as strings and merged with any stored ones; duplicates collapse. For
        // example, {"3"} plus [3, 5] gives {"3", "5"}.
        val deletes: MutableSet<String> = if (stored.isNullOrEmpty()) HashSet() else HashSet(stored)
        ids.forEach { deletes.add(it.toString()) }
        SPUtils.getInstance("MsgDetailDeletes").put("deletes", deletes)
    }

}

/** The drawer's message entry shows a dot while unread messages wait. */
fun org.elvanor.cag.app.MainActivity.setAlertDotVisibility(visible: Boolean) {
    findViewById<org.elvanor.arch.view.DotTextView>(org.elvanor.arch.R.id.tv_more_message)?.hasDot = visible
}
