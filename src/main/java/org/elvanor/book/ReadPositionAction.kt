/*
 * Deferred callback that asks the activity to fetch the piece at one fixed read position.
 */
package org.elvanor.book

import org.elvanor.book.model.ReadPosition

class ReadPositionAction(
    private val readActivity: BookReadActivity,
    private val readPosition: ReadPosition,
) : () -> Unit {
    override fun invoke() {
        readActivity.fetchPiece(readPosition)
    }
}
