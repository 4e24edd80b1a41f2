package m0

object DownloadManagerImpl {
    /** Null-safe equality. */
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}
