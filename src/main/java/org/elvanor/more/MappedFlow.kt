/*
 * Turns a flow of text into a flow of booleans, one per item, that are true when the trimmed text
 * is non-empty, using NonEmptyFlowCollector for each item.
 */
package org.elvanor.more

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(val flow: Flow<CharSequence>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(NonEmptyFlowCollector(collector))
    }
}
