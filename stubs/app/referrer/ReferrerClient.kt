// Stand-in for the Play install-referrer client (the library is not served): no store to ask, so a
// connection never starts and no referrer is reported.
package app.referrer

import android.content.Context
import app.install.ReferrerListener

class ReferrerClient(val context: Context) {
    fun startConnection(listener: ReferrerListener) {}

    /** There is no store service to read the referrer from. */
    @Throws(android.os.RemoteException::class)
    fun getInstallReferrer(): com.android.installreferrer.api.ReferrerDetails =
        throw android.os.RemoteException("no install referrer service")

    fun endConnection() {}
}
