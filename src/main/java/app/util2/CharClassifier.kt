package app.util2

/** 字符分类和映射工具类  */
object CharClassifier {
    /** 获取括号镜像字符 (如 "(" -> ")", "{" -> "}") */
    fun mirrorBracket(curString: String): String {
        // Any other string is returned unchanged, so "a" stays "a".
        return when (curString) {
            "(" -> ")"
            ")" -> "("
            "[" -> "]"
            "]" -> "["
            "{" -> "}"
            "}" -> "{"
            "«" -> "»"
            "»" -> "«"
            else -> curString
        }
    }

    /** ASCII 字母判断（参数为 16 进制码点字符串）  */
    fun isAsciiLetter(unicode: String): Boolean {
        // Input is hex text, so "41" becomes 65 and counts as a letter. Non-hex input throws
        // NumberFormatException.
        val code = unicode.toInt(16)
        return ((code in 97..122) || (code in 65..90))
    }

    /** Ö ö Ü ü Ë ë 判断（参数为 16 进制码点字符串） */
    fun isUmlautUnicode(unicode: String): Boolean {
        // Same set as isUmlautCode, but read from a hex string, so "D6" becomes 214.
        val code = unicode.toInt(16)
        return code == 214 || code == 246
                || code == 220 || code == 252
                || code == 203 || code == 235
    }

    /** Unicode 字符 → 大写 16 进制字符串 */
    fun toUpperHex(c: Char): String? {
        // No zero padding: 'A' gives "41". This is the hex form that isAsciiLetter and
        // isUmlautUnicode parse.
        return Integer.toHexString(c.code).uppercase()
    }

    /** CJK 汉字范围（0x4E00-0x9FA5） */
    fun isCjkIdeograph(curChar: Int): Boolean {
        return curChar in 19968..40869
    }

    /** Ö ö Ü ü Ë ë 判断 */
    fun isUmlautCode(keycode: Int): Boolean {
        return keycode == 214 || keycode == 246 // Ö, ö
                || keycode == 220 || keycode == 252 // Ü, ü
                || keycode == 203 || keycode == 235 // Ë, ë
    }

    /** 码值是否在 30..39 之间 */
    fun isDigitCode(curChar: Int): Boolean {
        return curChar in 30..39
    }

    /** 字母 ق ى ە ا د س 判断 */
    fun isArabicLetter(keyCode: Int): Boolean {
        return keyCode == 1602 ||  // ق
                keyCode == 1609 ||  // ى
                keyCode == 1749 ||  // ە
                keyCode == 1575 ||  // ا
                keyCode == 1583 ||  // د
                keyCode == 1587     // س
    }

    /** 是否是特殊键码 */
    fun isSpecialKeyCode(keyCode: Int): Boolean {
        return when (keyCode) {
            300,
            27,
            82,
            24,
            25,
            79 -> true
            else -> false
        }
    }

}
