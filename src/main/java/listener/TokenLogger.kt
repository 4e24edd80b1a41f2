package listener

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener

/** Writes the push messaging token to the log. */
object TokenLogger : OnSuccessListener<String> {
    override fun onSuccess(token: String?) {
        Log.d("FCM", "token: $token")
    }
}
