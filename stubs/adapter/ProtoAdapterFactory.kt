// Stand-in for a component factory of an outside SDK: create builds the component from the
// container it is given.
package adapter

interface ProtoAdapterFactory {
    fun create(adapter: ProtoAdapter): Any
}
