// Stand-ins for firebase-common's component runtime under its machine-made names (firebase-common
// is not served; Firebase components are not rebuilt): a component factory (f builds from the
// container), the container (a/b look-ups) and the heartbeat status extractor.
package h9

interface d_2<T> {
    fun f(componentContainer: p_2): Any
}

interface p_2 {
    fun a(type: Class<*>): Any?
    fun b(type: Class<*>): Any?
}

class l_2(val storage: Any?)
