package org.elvanor.book.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ReadPositionVM : ViewModel() {
    /**
     * The positions the reader is sent to; every poster hands a ReadPosition.
     */
    val positions = PositionLiveData()

    // The name the table of contents posts under.
    val readPosition get() = positions
}

/** The positions posted to the reader; i hands one on (the name the lists post with). */
class PositionLiveData : MutableLiveData<ReadPosition>() {
    fun i(position: ReadPosition?) = setValue(position)
}
