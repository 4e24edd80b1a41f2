package org.elvanor.book.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ReadPositionVM : ViewModel() {
    /**
     * Typed as Any, so observers must check what was posted.
     */
    val positions = MutableLiveData<Any>()
}
