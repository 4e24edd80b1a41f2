/* The stand-in server's book calls (see StandInServer.kt). */
package server

object BookCalls {
    fun register() {
    }
}
