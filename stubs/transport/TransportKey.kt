// Replacement for the analytics transport library's transport context key.
package transport

class TransportKey(val backendName: String, val priority: Int, val extras: ByteArray?)
