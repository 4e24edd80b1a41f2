package common

/**
 * Hands out services by type: one instance, or the set registered for the type, each through a
 * provider that builds it when asked.
 */
interface ServiceLocator {
    /** Builds or returns one service when asked. */
    fun interface Provider {
        fun get(): Any?
    }

    fun getService(type: Class<*>): Any?

    fun getServiceSet(type: Class<*>): Set<*>

    /** The provider of [type], or null when none is registered. */
    fun getProvider(type: Class<*>): Provider?

    /** The provider of the set registered for [type]. */
    fun getSetProvider(type: Class<*>): Provider
}
