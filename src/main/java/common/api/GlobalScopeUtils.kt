/*
 * Provides a single coroutine slot on the main thread, reads an OkHttp request body as text, and
 * does RSA work with a public key. The body reader copies the body into an okio buffer and decodes
 * it with the declared charset or UTF-8. It then URL-decodes the text when a percent escape is
 * found, using convertCharset to get the decoder's charset name. encryptMap and decryptBase64 both
 * read key text from the cached APP_CONFIG entry, remove six characters from it and hand it to
 * parsePublicKey. encryptBytes and decryptBase64 work in fixed-size blocks and join the outputs.
 */
package common.api

import android.util.Base64
import app.storage.Logger2 as AppLog
import app.storage.ObjectCache
import common.support.model.ConfigData
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Request
import okio.Buffer
import org.json.JSONObject

/**
 * Holds the last launched job so that each launch call cancels the previous one before starting a
 * new one.
 */
private var job: Job? = null

fun launch(block: suspend () -> Unit) {
    job?.cancel()
    job = GlobalScope.launch(Dispatchers.Main) {
        // Every exception from the block is caught and logged, including cancellation.
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun requestBodyToString(request: Request): String? {
    return try {
        // A request with no body yields an empty string, not null.
        val body = request.newBuilder().build().body ?: return ""

        val buffer = Buffer()
        body.writeTo(buffer)

        // 默认使用 UTF-8，即使 body 没有明确字符集
        val charset: Charset =
            body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8

        var content = buffer.readString(charset)

        // For "a%20b" the text is decoded, while "100%" is left as it is, since no '%' there has
        // two characters after it.
        if (isUrlEncoded(content)) {
            // URLDecoder takes a charset name, so the Charset is turned into a name first.
            val enc = convertCharset(charset)
            content = try {
                URLDecoder.decode(content, enc)
            } catch (e: IllegalArgumentException) {
                content
            }
        }

        content
    } catch (e: IOException) {
        e.printStackTrace()
        // 返回 error 字符串而不是抛异常
        "{\"error\": \"${e.message}\"}"
    }
}

// 判断字符串是否已经进行过 URL 编码
fun isUrlEncoded(str: String): Boolean {
    // 只检查第一个后面还有两个字符的 %，看其后是否跟两个十六进制字符
    for (i in str.indices) {
        // The check i + 2 < length makes sure both following characters exist. For "%zz%41" the
        // first '%' decides, so the result is false.
        if (str[i] == '%' && (i + 2) < str.length) {
            return isHexDigit(str[i + 1]) && isHexDigit(str[i + 2])
        }
    }
    return false
}

// 判断字符是否是十六进制字符
fun isHexDigit(c: Char): Boolean {
    return c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F'
}

/**
 * Keeps the text between the first '[' and the last character when a '[' is present; for example,
 * "x[UTF-8]" gives "UTF-8". Otherwise the whole toString text is returned.
 */
fun convertCharset(charset: Charset): String {
    var charsetStr = charset.toString()
    val indexFirst = charsetStr.indexOf("[")
    if (indexFirst != -1) {
        charsetStr = charsetStr.substring(indexFirst + 1, charsetStr.length - 1)
    }
    return charsetStr
}

/**
 * Puts the map entries into a JSON object and encrypts its text bytes. An empty key or any
 * exception, including a key shorter than 106 characters, gives an empty string.
 */
fun encryptMap(dataMap: Map<String, Any>): String {
    return try {
        val jo = JSONObject()
        dataMap.forEach { (key, value) ->
            jo.put(key, value)
        }
        val ackPublicKey = ObjectCache.get(
            "APP_CONFIG",
            ConfigData::class.java
        ).data.app.ack

        if (ackPublicKey.isNotEmpty()) {
            // 解析公钥
            val ds = ackPublicKey.substring(100, 106)
            val tableString = ackPublicKey.replace(ds, "")
            encryptBytes(jo.toString().toByteArray(), tableString)
        } else {
            ""
        }
    } catch (e: Exception) {
        ""
    }
}

/**
 * Unlike encryptBytes, this encrypts the whole string in one cipher call, logs the result and
 * returns Base64 with line breaks (DEFAULT flag). Exceptions reach the caller.
 */
fun encryptByPublicKey(data: String, publicKey: String): String {
    // 解析公钥
    val key = publicKey
        .replace("-----BEGIN PUBLIC KEY-----\n", "")
        .replace("-----END PUBLIC KEY-----\n", "")

    val publicBytes = Base64.decode(key, Base64.DEFAULT)
    val keySpec = X509EncodedKeySpec(publicBytes)
    val keyFactory = KeyFactory.getInstance("RSA")
    val pubKey = keyFactory.generatePublic(keySpec)

    // 加密
    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    cipher.init(Cipher.ENCRYPT_MODE, pubKey)
    val output = cipher.doFinal(data.toByteArray())

    // 转 Base64
    val encryptedData = Base64.encode(output, Base64.DEFAULT)
    AppLog.d(String(encryptedData))
    return String(encryptedData)
}

fun encryptBytes(data: ByteArray, publicKeyStr: String): String {
    val publicKey = parsePublicKey(publicKeyStr)
    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    cipher.init(Cipher.ENCRYPT_MODE, publicKey)

    // 编码前设定编码方式及密钥长度信息
    val keyBit = 1024
    // With keyBit 1024, each block holds 128 - 11 = 117 input bytes. So 300 bytes become blocks of
    // 117, 117 and 66, and each output is appended in order. Empty data gives an empty result.
    val encryptBlock = keyBit / 8 - 11
    var outputStream = ByteArrayOutputStream()
    var j = 0
    var encryptData = data.size
    var out = ByteArray(0)
    while (encryptData - j * encryptBlock > 0) {
        if (encryptData - j * encryptBlock > encryptBlock) {
            out = cipher.doFinal(data, j * encryptBlock, encryptBlock)
            outputStream.write(out, 0, out.size)
        } else {
            out = cipher.doFinal(data, j * encryptBlock, encryptData - j * encryptBlock)
            outputStream.write(out, 0, out.size)
        }
        ++j
    }
    val encodedData = outputStream.toByteArray()
    outputStream.close()
    // 编码后的数据Base64处理
    return encodeBase64(encodedData)
}

fun encodeBase64(encryptedBytes: ByteArray): String {
    // NO_WRAP keeps the text on one line, matching the NO_WRAP decode in decryptBase64.
    return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
}

//用公钥解密 Base64 数据
fun decryptBase64(encryptBase64Data: String?): String? {
    if (encryptBase64Data == null) {
        return null
    }
    // An empty key or any exception ends in the null return after this block.
    try {
        val ackPublicKey = ObjectCache.get(
            "APP_CONFIG",
            ConfigData::class.java
        ).data.app.ack
        if (ackPublicKey.isNotEmpty()) {
            // 解析公钥
            val ds = ackPublicKey.substring(100, 106)
            val privateKey = ackPublicKey.replace(ds, "")
            val encryptBytes = Base64.decode(encryptBase64Data, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, parsePublicKey(privateKey))

            // 按 128 字节分块解密
            val decryptBlock = 128
            val outputStream = ByteArrayOutputStream()
            var j = 0
            val encryptData: Int = encryptBytes.size
            while (encryptData - j * decryptBlock > 0) {
                val out = if (encryptData - j * decryptBlock > decryptBlock) {
                    cipher.doFinal(encryptBytes, j * decryptBlock, decryptBlock)
                } else {
                    cipher.doFinal(encryptBytes, j * decryptBlock, encryptData - j * decryptBlock)
                }
                outputStream.write(out, 0, out.size)
                ++j
            }
            val decodedData = outputStream.toByteArray()
            outputStream.close()

            return String(decodedData)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Strips the PEM header and footer only where each is followed by a newline, then Base64-decodes
 * the rest as an X.509-encoded RSA key. Text that is not a valid key makes decode or
 * generatePublic throw.
 */
fun parsePublicKey(publicKey: String): PublicKey {
    val publicKeyStrs = publicKey
        .replace("-----BEGIN PUBLIC KEY-----\n", "")
        .replace("-----END PUBLIC KEY-----\n", "")

    val decoded = Base64.decode(publicKeyStrs, Base64.DEFAULT)
    val spec = X509EncodedKeySpec(decoded)
    val keyFactory = KeyFactory.getInstance("RSA")
    return keyFactory.generatePublic(spec)
}
