// The Facebook SDK's on-device model manager pieces under the names the app's merged copy (app.room.cursor.ViewHelpers)
// uses: a model's download record (use case, asset and rules URLs, version, thresholds), the manager as the crash
// shield's subject, and the folder its files live in.
package models

import java.io.File

class DownloadRecord(
    val useCase: String,
    val assetUri: String,
    val ruleUri: String?,
    val versionId: Int,
    val thresholds: FloatArray?,
)

class ModelRegistry private constructor() {
    companion object {
        @JvmField
        val INSTANCE = ModelRegistry()
    }
}

object FileHelper {
    @JvmStatic
    fun getDirectory(): File? = com.facebook.appevents.ml.Utils.getMlDir()
}
