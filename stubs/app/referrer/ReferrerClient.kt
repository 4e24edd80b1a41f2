// Stand-in for the Play install-referrer client (the library is not served): no store to ask, so a
// connection never starts and no referrer is reported.
package app.referrer

import android.content.Context
import app.install.ReferrerListener

class ReferrerClient(val context: Context) {
    fun startConnection(listener: ReferrerListener) {}
}
