package components

/** Library internal (Firebase components): hands out the component registered for a type. */
interface ComponentProvider {
    fun get(type: Class<*>): Any?
}
