// Stand-in for the provider type an outside download component asks its container for.
package download

interface DownloadDatabaseProvider
