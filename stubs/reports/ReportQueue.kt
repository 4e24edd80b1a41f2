// Replacement for the analytics SDK's internal report queue contract: send the queued reports.
package reports

interface ReportQueue {
    fun flush()
}
