/*
 * Forwards each Boolean it observes to UserMessageRepository's userMessageLiveData, and does
 * nothing while that holder is null.
 */
package org.elvanor.more.db;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

public final class UserStatusObserver implements Observer {
    @Override
    public final void onChanged(Object value) {
        Boolean status = (Boolean) value;
        UserMessageRepository msgObserver = UserMessageRepository.INSTANCE;
        MutableLiveData liveData = UserMessageRepository.userMessageLiveData;
        if (liveData != null) {
            // setValue needs the main thread, which is where LiveData delivers onChanged.
            liveData.setValue(status);
        }
    }
}
