// Stand-in for the analytics SDK's task that matches a logged click against its event rules;
// click analytics are not rebuilt, so the task does nothing.
package runnables

class ClickProcessingTask(
    private val parameters: Any?,
    private val path: String?,
    private val owner: Any?,
    private val buttonText: String?,
    private val kind: Int
) : Runnable {
    override fun run() {
    }
}
