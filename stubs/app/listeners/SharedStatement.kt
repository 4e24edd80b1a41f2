// Stand-in for a Facebook SDK task that the app's merged click handler runs behind its crash shield
// (kind 0); nothing in the project hands one in.
package app.listeners

interface SharedStatement {
    fun execute()
}
