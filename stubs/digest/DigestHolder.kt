// Replacement for the image library's pooled message-digest holder (package-private there).
package digest

import java.security.MessageDigest

class DigestHolder(val messageDigest: MessageDigest)
