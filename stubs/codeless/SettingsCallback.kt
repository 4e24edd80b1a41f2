package codeless

/** Library internal (Facebook SDK): told when the app settings have been fetched. */
interface SettingsCallback {
    fun onSettingsFetched()
}
