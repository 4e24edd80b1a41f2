// Stand-in for a component container of an outside SDK: setOf gives the provider of a type.
package adapter

interface ProtoAdapter {
    fun setOf(type: Class<*>): Any?
}
