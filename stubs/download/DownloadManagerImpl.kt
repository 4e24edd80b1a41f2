// Stand-in for an outside download component: the provider it was given and its database.
package download

import app.download.db.FileDownloadDatabase

class DownloadManagerImpl(val provider: Any?, val database: FileDownloadDatabase?)
