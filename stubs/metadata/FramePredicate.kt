// Replacement for the media player library's ID3 frame filter: which frames (by major version
// and the four id characters) are decoded.
package metadata

interface FramePredicate {
    fun matches(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean
}
