// Stand-in for the download library's component holder under its decompiled name (c_2), whose
// fields are private in the served library: new parameters are handed to the served holder,
// which drops the parts it built from the old ones. The cached fields only keep what is set.
package com.liulishuo.filedownloader.download

import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams

class c_2 private constructor() {

    /** The parameters; their c is the maker the served library takes up. */
    var initialParams: kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2? = null
        set(value) {
            field = value
            FileDownloader.init(Utils.getApp(), value?.c as DownloadMgrInitialParams.InitCustomMaker?)
        }

    var cachedConnectionCreator: Any? = null
    var cachedOutputStreamCreator: Any? = null
    var cachedDatabase: Any? = null
    var cachedIdGenerator: Any? = null

    companion object {
        /** The one holder. */
        @JvmField
        val a = c_2()
    }
}
