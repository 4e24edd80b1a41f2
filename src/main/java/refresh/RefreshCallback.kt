package refresh

/**
 * Told when the user pulls a list to refresh it.
 */
interface RefreshCallback {
    fun onRefresh()
}
