package loading

import android.content.res.Configuration

/** Told when a loading layout's configuration changes. */
fun interface ConfigurationListener {
    fun onConfigurationChanged(newConfig: Configuration)
}
