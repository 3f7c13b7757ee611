/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the digest as lowercase hex, two characters
 * per byte.
 */
package app.storage

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun md5Hex(string: String): String? {
    val messageDigest: MessageDigest
    var digest: ByteArray? = null
    try {
        messageDigest = MessageDigest.getInstance("MD5")
        digest = messageDigest.digest(string.toByteArray(Charset.forName("UTF-8")))
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
    }
    var builder: StringBuilder? = null
    if (digest != null) {
        // An MD5 digest is 16 bytes, so this reserves 32 characters.
        builder = StringBuilder(digest.size * 2)
        for (b: Byte in digest) {
            // The mask turns the signed byte into 0 to 255, so byte -1 becomes 255 and prints
            // "ff". Values below 0x10 get a leading zero: 0x0A gives "0a", not "a".
            if (0xFF and b.toInt() < 0x10) {
                builder.append("0")
            }
            builder.append(Integer.toHexString(0xFF and b.toInt()))
        }
    }
    return "" + builder
}
