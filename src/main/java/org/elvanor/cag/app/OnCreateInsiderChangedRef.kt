/*
 * Reacts to an insider status change. It updates the FCM "insider" topic subscription and then
 * notifies the attached fragments that act as callbacks.
 */
package org.elvanor.cag.app

import com.google.firebase.messaging.FirebaseMessaging
import org.elvanor.arch.base.Callback
import org.elvanor.more.db.UserContext
import org.elvanor.more.fcm.FcmUtilKt

internal class OnCreateInsiderChangedRef(
    private val receiver: MainActivity,
) : () -> Unit {
    
    override fun invoke() {
        receiver.run { 
            // Only a user who is both an insider and verified is subscribed; any other state
            // unsubscribes.
            if (UserContext.isInsider && UserContext.isVerified) {
                // Both topic calls are skipped when Play services are unavailable.
                if (FcmUtilKt.isPlayServicesAvailable()) {
                    FirebaseMessaging.getInstance().subscribeToTopic("insider")
                }
            } else {
                if (FcmUtilKt.isPlayServicesAvailable()) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("insider")
                }
            }
            fragmentSwitcher.fragments.forEach {
                // onCompleted runs only on fragments that are added, not detached and still have a
                // context.
                if (it is Callback && it.isAdded && !it.isDetached && it.context != null) {
                    it.onCompleted()
                }
            }
        }
    }
}
