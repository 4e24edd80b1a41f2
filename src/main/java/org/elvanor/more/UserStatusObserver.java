/*
 * Refreshes UserMessageRepository's live data on each observed change, casting the value to
 * UserStatus without reading it.
 */
package org.elvanor.more;

import androidx.lifecycle.Observer;

import org.elvanor.more.db.UserMessageRepository;
import org.elvanor.more.entity.UserStatus;

public final class UserStatusObserver implements Observer {
    @Override
    public final void onChanged(Object userStatus) {
        final UserStatus obj = (UserStatus) userStatus;
        UserMessageRepository.refreshLiveData();
    }
}
