// Replacement for a library's internal task result type, which the callers only pass on.
package results

interface ResultValue
