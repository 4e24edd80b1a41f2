// Replacement for Firebase's component model (Component and its builder; Firebase is not rebuilt): a component
// of a type, its id, the dependencies it declares and the factory that makes it.
package components

class ComponentRegistry private constructor(
    val type: Class<*>,
    val componentId: Int,
    val dependencies: List<Dependency>,
    val factory: Any?,
) {
    class Builder(private val type: Class<*>) {
        var componentId: Int = 0
        var factory: Any? = null
        private val dependencies = ArrayList<Dependency>()

        fun add(dependency: Dependency): Builder = apply { dependencies.add(dependency) }

        fun build(): ComponentRegistry = ComponentRegistry(type, componentId, dependencies, factory)
    }

    companion object {
        @JvmStatic
        fun builder(type: Class<*>): Builder = Builder(type)
    }
}

/** A component's dependency: its kind (1 required), how it is injected (0 directly) and the type it needs. */
class Dependency(val type: Int, val injection: Int, val anInterface: Class<*>)
