// A library failure callback under the machine-made name the app's merged setup class implements.
package k7

interface e {
    fun e(e: Exception?)
}
