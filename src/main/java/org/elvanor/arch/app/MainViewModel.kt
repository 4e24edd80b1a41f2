package org.elvanor.arch.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Both values are untyped, so observers must cast what they receive.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    val resultData = MutableLiveData<Any>()
    val errorData = MutableLiveData<Any>()

    /** The night mode as the main screen's switch shows it; NightModeManager sets it. */
    val isNightMode = NightModeData()

    val nightMode: NightModeData
        get() = isNightMode

    /** Night mode live data; update sets it. */
    class NightModeData : MutableLiveData<Boolean>() {
        fun update(night: Boolean) = setValue(night)
    }
}
