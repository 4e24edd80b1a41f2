// Stand-in for a media library's event consumer under the name the app's merged callback class
// implements: accept gets each event.
package action

interface ActionCallback {
    fun accept(obj: Any?)
}
