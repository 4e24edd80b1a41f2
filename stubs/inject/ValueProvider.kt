package inject

/** Library internal (a dependency provider): hands out its value. */
interface ValueProvider {
    fun get(): Any?
}
