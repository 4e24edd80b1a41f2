// Replacement for the crash-report library's stack-trace trimming contracts.
package stacktrace

interface StackTraceTrimmer {
    fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement>
}

interface TrimmingStrategy {
    fun getTrimmedStackTrace(original: Array<StackTraceElement?>): Array<StackTraceElement?>
}
