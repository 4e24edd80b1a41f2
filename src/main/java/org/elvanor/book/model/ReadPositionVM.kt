package org.elvanor.book.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ReadPositionVM : ViewModel() {
    /**
     * The positions the reader is sent to; every poster hands a ReadPosition.
     */
    val positions = MutableLiveData<ReadPosition>()

    // The name the table of contents posts under.
    val readPosition get() = positions
}
