// The download settings (config.DownloadConfig) and FileDownloader's named network threads under the names the app's
// merged download manager imports.
package app.config

import java.util.concurrent.ThreadFactory

typealias DownloadConfig = config.DownloadConfig

fun NamedThreadFactory(name: String): ThreadFactory = ThreadFactory { runnable -> Thread(runnable, "FileDownloader-$name") }
