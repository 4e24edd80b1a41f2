// SLF4J's internal Util.report as the app's merged copy of its message formatter calls it: the
// message and the failure go to standard error.
package diagnostics

object ErrorReporter {
    @JvmStatic
    fun report(message: String, failure: Throwable) {
        System.err.println(message)
        System.err.println("Reported exception:")
        failure.printStackTrace()
    }
}
