// Stand-in for danikula videocache's Md5FileNameGenerator (not served): the audio proxy cache's file
// name for a URL, the URL's MD5 in lower-case hex plus its file extension (at most 4 characters).
package cache

import com.blankj.utilcode.util.EncryptUtils

class CacheKeyGenerator {
    fun generate(url: String): String {
        val name = EncryptUtils.encryptMD5ToString(url).lowercase()
        val dot = url.lastIndexOf('.')
        val slash = url.lastIndexOf('/')
        val extension = if (dot != -1 && dot > slash && dot + 2 + 4 > url.length) url.substring(dot + 1) else ""
        return if (extension.isEmpty()) name else "$name.$extension"
    }
}
