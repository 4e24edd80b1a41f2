/*
 * On any preference change, whatever the key, calls refresh on each observer in
 * ChatConfig.observers, in that collection's iteration order, on the calling thread.
 */
package org.lorsavan.livechat;

import android.content.SharedPreferences;

import java.util.Iterator;

public final class ChatConfigPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Iterator<ChatRefreshable> it = ChatConfig.observers.iterator();
        while (it.hasNext()) {
            it.next().refresh();
        }
    }
}
