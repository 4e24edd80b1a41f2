/* The stand-in server's home calls (see StandInServer.kt). */
package server

object HomeCalls {
    fun register() {
    }
}
