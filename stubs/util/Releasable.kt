// Replacement for the media player library's internal "can be released" contract.
package util

interface Releasable {
    fun release()
}
