/*
 * Encrypts byte data with AES-CBC under a caller-supplied key, or with RSA under a fixed server
 * public key, returning Base64 text or null on failure. It also builds random 16-character
 * letter-and-digit strings for use as AES keys. The public key is parsed once, when the object
 * first initializes, and every RSA call shares it.
 */
package bigdata.crypto

import app.util3.decodeFromBase64
import app.util3.encodeToBase64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CipherHelper {

    private const val AES_ALGORITHM = "AES/CBC/PKCS5Padding"
    private const val RSA_ALGORITHM = "RSA/ECB/PKCS1Padding"

    private val random: SecureRandom = SecureRandom()

    /**
     * 服务器RSA公钥
     */
    private val publicKey: PublicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJ4Lp62iKvqF0SjnXfj8Nph+YESgWNPT78HqwiwB/z/kfYMsfHSvkFdU8Z75flKn/liauUZq8C67AB3LtMDHCfsCAwEAAQ==".decodeFromBase64().let {
        val keySpec = X509EncodedKeySpec(it)
        val keyFactory = KeyFactory.getInstance("RSA")
        keyFactory.generatePublic(keySpec)
    }

    /**
     * AES加密方法
     *
     * @param data      被加密数据
     * @param secretKey 秘钥
     */
    fun encryptAes(data: ByteArray, secretKey: ByteArray): String? {
        // Empty data or an empty key returns null before any cipher is created.
        if (data.isEmpty() || secretKey.isEmpty()) {
            return null
        }
        return try {
            val cipher = Cipher.getInstance(AES_ALGORITHM)
            // The key bytes also serve as the IV, so only a 16-byte key succeeds; any other length
            // throws and ends as null.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(SecretKeySpec(secretKey, "AES").encoded, "AES"), IvParameterSpec(secretKey))
            cipher.doFinal(data).encodeToBase64()
        } catch (exc: Exception) {
            null
        }
    }

    /**
     * RSA加密方法
     *
     * @param data 被加密数据
     */
    fun encryptRsa(data: ByteArray): String? {
        // Any exception, such as data longer than one RSA block can hold, yields null.
        return try {
            val cipher = Cipher.getInstance(RSA_ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            cipher.doFinal(data).encodeToBase64()
        } catch (exc: Exception) {
            null
        }
    }

    /**
     * AES密钥生成方法
     */
    fun generateRandomKey(): String {
        val buffer = StringBuilder()
        for (i in 0 until 16) {
            // Each of the 16 positions is a letter or a digit with even odds.
            if (random.nextInt(2) % 2 == 0) {
                // random upper-case ('A') or lower-case ('a') letter
                buffer.append(((if (random.nextInt(2) % 2 == 0) 65 else 97) + random.nextInt(26)).toChar())
            } else {
                buffer.append(random.nextInt(10).toString())
            }
        }
        return buffer.toString()
    }
}
