package app.tasks

import app.joint.JointStore
import java.lang.ref.SoftReference

/**
 * The app's service registry: [payload] holds the implementation class registered for each
 * service interface, [state] the instances made from them, kept while memory allows.
 */
class JointRegistry {
    @JvmField
    var payload: Any? = JointStore()

    @JvmField
    var state: Any? = SoftReference(JointStore())

    companion object {
        @JvmField
        val instance = JointRegistry()
    }
}
