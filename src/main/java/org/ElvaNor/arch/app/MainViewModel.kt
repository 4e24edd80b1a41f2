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
}
