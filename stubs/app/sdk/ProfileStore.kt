// The Facebook SDK's ProfileManager as the app's merged copy calls it: the current profile goes to
// the served Profile.
package app.sdk

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.shared.TypedFactory
import com.facebook.FacebookSdk
import com.facebook.Profile

class ProfileStore(val broadcastManager: LocalBroadcastManager, val cache: TypedFactory) {
    fun setCurrentProfile(profile: Profile?, writeToCache: Boolean) {
        Profile.setCurrentProfile(profile)
    }

    companion object {
        @JvmStatic
        var instance: ProfileStore? = null

        @JvmName("obtainInstance")
        fun getInstance(): ProfileStore = instance ?: ProfileStore(
            LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext()), TypedFactory(11)
        ).also { instance = it }
    }
}
