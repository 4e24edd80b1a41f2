package org.elvanor.arch.util

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/** The server's public key; what it signs with its private key opens with this one. */
private const val SERVER_KEY =
    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"

private fun publicKey(key: String): PublicKey =
    KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)))

private fun rsa(mode: Int, key: String, input: ByteArray): ByteArray {
    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    cipher.init(mode, publicKey(key))
    // A 1024-bit key takes 117 bytes a block to encrypt and gives 128-byte blocks.
    val block = if (mode == Cipher.ENCRYPT_MODE) 117 else 128
    val out = ByteArrayOutputStream()
    var offset = 0
    while (offset < input.size) {
        val len = minOf(block, input.size - offset)
        out.write(cipher.doFinal(input, offset, len))
        offset += len
    }
    return out.toByteArray()
}

/** The text encrypted with the public key, as Base64 without line breaks; null stays "". */
fun encryptRsa(text: String?, key: String): String =
    Base64.encodeToString(rsa(Cipher.ENCRYPT_MODE, key, (text ?: "").toByteArray()), Base64.NO_WRAP)

/** Opens a Base64 reply that the server encrypted with its private key; null gives "". */
fun decrypt(text: String?): String {
    if (text.isNullOrEmpty()) return ""
    return String(rsa(Cipher.DECRYPT_MODE, SERVER_KEY, Base64.decode(text, Base64.DEFAULT)))
}

/** [text] (a user id) encrypted with the server's key, as the sync requests send it. */
fun encryptForServer(text: String?): String = encryptRsa(text, SERVER_KEY)
