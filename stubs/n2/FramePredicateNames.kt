// media3's ID3 frame predicate under the machine-made name the app's merged setup class implements
// (a: whether to decode the frame of the given version and id bytes).
package n2

interface a_2 {
    fun a(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean
}
