/* The stand-in server's plan calls (see StandInServer.kt). */
package server

object PlanCalls {
    fun register() {
    }
}
