// Stand-in for an outside library's one-argument function: apply maps its input.
package callback

interface FunctionCallback {
    fun apply(obj: Any?): Any?
}
