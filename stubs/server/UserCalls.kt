/* The stand-in server's user calls (see StandInServer.kt). */
package server

object UserCalls {
    fun register() {
    }
}
