package org.lorsavan.livechat

import android.app.NotificationManager
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.media3.exoplayer.b_2

import com.blankj.utilcode.util.a0_2
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.util.StringPreference
import prefs.IntPreference

// File-level, so that the supertype call below can read it.
private const val NAME = "LiveChat"

object ChatConfig : a0_2(NAME), LifecycleObserver {

    /** The object itself, as callers reach it (ChatConfig.instance). */
    @JvmField
    val instance: ChatConfig = this

    var notifyIds: Set<String> by StringPreference(this, "notifyIds", emptySet())
    var number by IntPreference(this, "msgNum", 0)
    var lastMessage: String by StringPreference(this, "lastMsg", "")
    var isChatted: Boolean by b_2(this, "isChatted", false)
    var isOpened: Boolean by g(false)

    // The names other callers use: the unread message count and whether the chat was opened.
    var msgNum: Int
        get() = number
        set(value) { number = value }
    val unreadCount: Int get() = number
    var isOpenedPref: Boolean
        get() = isOpened
        set(value) { isOpened = value }
    var notifyIdsPref: Set<String>
        get() = notifyIds
        set(value) { notifyIds = value }
    var message: String
        get() = lastMessage
        set(value) { lastMessage = value }
    val lastMsgPref: String get() = lastMessage
    // Whether the user has chatted: read as isLogin, set on the first sent message.
    val isChattedPref: Boolean get() = isChatted
    val isLogin: Boolean get() = isChatted
    var isSentDirect: Boolean
        get() = isChatted
        set(value) { isChatted = value }

    /** The chat settings file. */
    val preferences: android.content.SharedPreferences
        get() = a

    /** Whether the live chat entry is on (the old drawer switch). */
    var isOpen: Boolean
        get() = isOpened
        set(value) {
            isOpened = value
        }

    /** The unread chat message count. */
    var msgCount: Int
        get() = number
        set(value) {
            number = value
        }

    @JvmField
    val observers: ArrayList<ChatRefreshable> = ArrayList()

    init {
        a.registerOnSharedPreferenceChangeListener(ChatConfigPrefsListener())
    }

    /**
     * A listener is added only once and is refreshed right away; on ON_DESTROY it is removed and
     * this observer unregisters itself.
     */
    fun observe(lifecycleOwner: LifecycleOwner, c: ChatRefreshable) {
        if (!observers.contains(c)) {
            observers.add(c)
        }
        c.refresh()
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                observers.remove(c)
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        })
    }

    fun clearNotifications() {
        val ids = notifyIds
        if (ids.isNotEmpty()) {
            val manager = Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            for (id in ids) {
                // An id that is not an integer is logged and skipped, and the other notifications
                // are still cancelled.
                try {
                    manager.cancel(Integer.parseInt(id))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        number = 0
        // Removing the keys resets the stored ids, last message and count to their delegate
        // defaults.
        a.edit().remove("notifyIds").remove("lastMsg").remove("msgNum").apply()
    }
}
