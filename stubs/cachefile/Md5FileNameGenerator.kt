// Stand-in for the video cache library's file namer (the library is not served): a cached
// file is named by the MD5 of its address, keeping the address's extension.
package cachefile

import java.security.MessageDigest

class Md5FileNameGenerator {
    fun generate(url: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        val name = digest.joinToString("") { "%02x".format(it) }
        val path = url.substringBefore('?').substringAfterLast('/')
        val extension = path.substringAfterLast('.', "")
        return if (extension.isEmpty() || extension.length > 4) name else "$name.$extension"
    }
}
