package listener

import com.google.android.gms.tasks.OnSuccessListener
import org.elvanor.more.fcm.refreshFcmTopics

/** Brings the push topics up to date once the messaging token is known. */
object RefreshListener : OnSuccessListener<String> {
    override fun onSuccess(token: String?) {
        refreshFcmTopics(token)
    }
}
