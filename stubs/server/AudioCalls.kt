/* The stand-in server's audio calls (see StandInServer.kt). */
package server

object AudioCalls {
    fun register() {
    }
}
