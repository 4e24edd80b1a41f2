package org.elvanor.more.db;

import androidx.lifecycle.Observer;
import androidx.lifecycle.t_2;

/**
 * Pushes each Boolean it receives into the message LiveData. Does nothing until that LiveData
 * exists.
 */
public final class UserStatusObserver implements Observer {
    @Override
    public final void onChanged(Object value) {
        Boolean status = (Boolean) value;
        UserMessageRepository$msgObserver$2 msgObserver = UserMessageRepository$msgObserver$2.INSTANCE;
        t_2 liveData = UserMessageRepository.userMessageLiveData;
        if (liveData != null) {
            liveData.k(status);
        }
    }
}
