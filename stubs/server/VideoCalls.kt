/* The stand-in server's video calls (see StandInServer.kt). */
package server

object VideoCalls {
    fun register() {
    }
}
