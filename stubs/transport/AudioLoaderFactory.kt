// Replacement for the analytics transport library's context record (backend name, priority,
// extras) and its builder, as read back from the transport's event database.
package transport

class AudioLoaderFactory(val backendName: String?, val priority: Int, val extras: ByteArray?) {
    class Builder {
        private var backendName: String? = null
        var priority = 0
        var extras: ByteArray? = null

        fun setBackendName(name: String?): Builder {
            backendName = name
            return this
        }

        fun build(): AudioLoaderFactory = AudioLoaderFactory(backendName, priority, extras)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
