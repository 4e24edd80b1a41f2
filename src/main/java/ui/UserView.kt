package ui

import com.liulishuo.filedownloader.services.DownloadMgrInitialParams
import com.liulishuo.filedownloader.util.FileDownloadHelper

/**
 * The download components' maker (kind 26): what it is given replaces the download library's
 * default parts once the parameters are taken up.
 */
class UserView(val kind: Int, val enable: Boolean) : DownloadMgrInitialParams.InitCustomMaker() {

    /** The connection maker downloads open their connections with. */
    var connectionCreator: FileDownloadHelper.ConnectionCreator? = null
        set(value) {
            field = value
            connectionCreator(value)
        }

    /** The app's helper the download setup keeps. */
    var providerHub: Any? = null
}
