package components

/** Library internal (Firebase components): builds a component from the ones it depends on. */
interface ComponentCreator {
    fun create(container: ComponentProvider): Any
}
