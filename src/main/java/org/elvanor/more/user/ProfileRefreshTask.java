/*
 * Self-rescheduling poll on the activity's handler view. Each run that finds pendingChanges
 * non-zero posts itself again for 500 ms later and resets the counter. The first run that finds it
 * still zero removes its queued callbacks and stops, so polling lasts only while changes keep
 * arriving within each 500 ms window.
 */
package org.elvanor.more.user;

public final class ProfileRefreshTask implements Runnable {
    public final UserProfileActivity activity;

    public ProfileRefreshTask(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UserProfileActivity userProfileActivity = this.activity;
        if (userProfileActivity.pendingChanges != 0) {
            userProfileActivity.getHandlerView().postDelayed(this, 500L);
            userProfileActivity.pendingChanges = 0;
            return;
        }
        userProfileActivity.getHandlerView().removeCallbacks(this);
    }
}
