/*
 * Prepares a log message in pieces: null or empty gives one empty entry, and text not starting
 * with "{" passes through unchanged. A JSON object is pretty-printed and cut into pieces of at
 * most 3072 characters, each prefixed with the url, a backslash and a line break.
 */
package app.logging

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

/**
 * 日志内容加上url前缀；JSON对象格式化后按3072字符分段
 */
internal fun String?.splitForLog(url: String): ArrayList<String> {
    val result = arrayListOf<String>()
    if (this.isNullOrEmpty()){
        result.add("")
        return result
    }
    if (!this.startsWith("{")) {
        result.add(this)
        return result
    }
    return try {
        val prettyPrintGson = GsonBuilder().setPrettyPrinting().create()
        var lStr = prettyPrintGson.toJson(JsonParser().parse(this).asJsonObject)
        val maxLength = 3072
        if (lStr.length <= maxLength) {
            result.add("$url \\\n $lStr")
        } else {
            // A 7000-character pretty result yields pieces of 3072, 3072 and 856 characters.
            while (lStr.length > maxLength) {
                val tempStr = lStr.substring(0, maxLength)
                val temp = lStr.substring(maxLength)
                lStr = temp
                result.add("$url \\\n $tempStr")
            }
            result.add("$url \\\n $lStr")
        }
        result
    } catch (e: Exception) {
        // Text that starts with "{" but fails to parse is returned unchanged, without the url.
        result.add(this)
        result
    }
}
