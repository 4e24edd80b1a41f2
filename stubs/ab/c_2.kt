// The video player library's earlier full-screen listener (the one its own player view called):
// c when the player enters full screen, b when it leaves.
package ab

interface c_2 {
    fun c()

    fun b()
}
