// Stand-in for the analytics transport library's persisted event: its row id, transport and the
// event with its metadata.
package persistence

import transport.TransportKey

class StoredEvent(val id: Long, val context: TransportKey, val event: Event) {
    /** An event: its transport name, payload and metadata. */
    class Event(val transportName: String?, val payload: ByteArray?, val metadata: Map<String, String>) {
        fun toBuilder() = Builder(transportName, payload, HashMap(metadata))
    }

    class Builder(private val transportName: String?, private val payload: ByteArray?, private val metadata: HashMap<String, String>) {
        fun addMetadata(name: String, value: String): Builder {
            metadata[name] = value
            return this
        }

        fun build() = Event(transportName, payload, metadata)
    }
}
