// Stand-in for the analytics SDK's codeless-setup query task: codeless event setup is analytics,
// so the task does nothing.
package setup

class SetupTask(private val applicationId: String?, private val kind: Int) : Runnable {
    override fun run() {
    }
}
