/*
 * Maps each emitted text to whether it contains any non-whitespace character; for example, "  "
 * emits false and " a " emits true.
 */
package org.elvanor.more

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyFlowCollector(val upstream: FlowCollector<Boolean>) : FlowCollector<CharSequence> {

    override suspend fun emit(value: CharSequence) {
        upstream.emit(value.trim().isNotEmpty())
    }
}
