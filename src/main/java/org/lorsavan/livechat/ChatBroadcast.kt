/*
 * Handles a chat broadcast by removing the intent's id, as text, from ChatConfig.notifyIds and
 * counting ChatConfig.number down by one.
 */
package org.lorsavan.livechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ChatBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (null != intent && null != context) {
            val id = intent.getIntExtra("id", -1)
            // -1 means the intent carried no id, so nothing is removed.
            if (id != -1) {
                ChatConfig.notifyIds -= id.toString()
            }
            // number drops even without an id, but never below zero.
            if (ChatConfig.number > 0) {
                ChatConfig.number -= 1
            }
        }
    }
}
