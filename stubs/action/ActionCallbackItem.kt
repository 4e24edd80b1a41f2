// Stand-in for a media library's queued event: run delivers it.
package action

interface ActionCallbackItem {
    fun run()
}
