/*
 * Checks strings: one test matches text against a fixed character class, another reads a path's
 * extension to spot GIF files, and receiver forms wrap both.
 */
package app.storage

import android.text.TextUtils
import java.util.regex.Pattern

/**
 * Returns true unless the whole string consists only of characters from the class, so null or
 * empty input also returns true.
 */
fun hasInvalidChars(chars: String?): Boolean {
    val regEx = "[~!@#$%^&*()_+={}（）￥/|<>、【】«»《》:：，.,。·？'?a;；\\s¥\"-zA-z0-9-\\u4e00-\\u9fa5]+"
    val p = Pattern.compile(regEx)
    val m = p.matcher(chars ?: "")
    return !m.matches()
}

fun isGifPath(path: String): Boolean {
    try {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        // The extension runs from the first dot, so "a.b/c.gif" gives ".b/c.gif"; with no dot,
        // substring(-1) throws and the catch returns false.
        val ex = path.substring(path.indexOf(".", 0, false), path.length)
        // Only these two spellings pass, so "x.Gif" returns false.
        return ex.endsWith(".gif", false) || ex.endsWith(".GIF", false)
    } catch (e: Exception) {

    }
    return false
}

/** The receiver form of isGifPath(path), as most image callers write it. */
@JvmName("isGifPathOf")
fun String?.isGifPath(): Boolean = isGifPath(this ?: "")

/** The receiver form of hasInvalidChars(chars). */
@JvmName("hasInvalidCharsOf")
fun String?.hasInvalidChars(): Boolean = hasInvalidChars(this)
