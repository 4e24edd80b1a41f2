package org.elvanor.arch.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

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

    /** Night mode live data with the short set (k) and observe (e) calls its callers use. */
    class NightModeData : MutableLiveData<Boolean>() {
        fun k(night: Boolean) = setValue(night)

        fun update(night: Boolean) = setValue(night)

        fun e(owner: LifecycleOwner, observer: Observer<in Boolean>) = observe(owner, observer)
    }
}
