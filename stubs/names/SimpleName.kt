// kotlin-reflect's Name under the name the app's merged copy builder (app.download.db.FileDownloadDatabase) imports.
package names

typealias SimpleName = kotlin.reflect.jvm.internal.impl.name.Name
