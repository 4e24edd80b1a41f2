// FileDownloader's named network threads under the name the app's merged download manager imports.
package app.config

import java.util.concurrent.ThreadFactory

fun NamedThreadFactory(name: String): ThreadFactory = ThreadFactory { runnable -> Thread(runnable, "FileDownloader-$name") }
