/*
 * Reads, writes, removes and checks typed values in one private SharedPreferences file, reached
 * through the application context. The runtime type of the default or value picks the typed
 * accessor, so a key should be read with a default of the type it was written with.
 */
package app.storage

import android.content.Context
import common.AppContextHolder

/**
 * SharedPreferences helpers backed by a single preferences file.
 */
private const val PREF_NAME = "ime_share_data"

@Suppress("UNCHECKED_CAST")
fun <T> getPreference(key: String, defaultVal: T): T = AppContextHolder.getAppContext().run {
    val preferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    // The runtime type of defaultVal picks the getter; a null default matches no branch and throws
    // IllegalArgumentException.
    val ret: Any? = when (defaultVal) {
        is Boolean -> preferences.getBoolean(key, defaultVal as Boolean)
        is String -> preferences.getString(key, defaultVal as String)
        is Int -> preferences.getInt(key, defaultVal as Int)
        is Long -> preferences.getLong(key, defaultVal as Long)
        is Float -> preferences.getFloat(key, defaultVal as Float)
        is Set<*> -> preferences.getStringSet(key, defaultVal as Set<String>)
        else -> throw IllegalArgumentException("Unrecognized default value $defaultVal")
    }
    ret as T
}

fun <T> putPreference(key: String, value: T) {
    val edit = AppContextHolder.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
    // Every branch yields the same Editor, so apply() on the when result saves any type; null or
    // other types throw before anything is written.
    when (value) {
        is Boolean -> edit.putBoolean(key, value as Boolean)
        is String -> edit.putString(key, value as String)
        is Int -> edit.putInt(key, value as Int)
        is Long -> edit.putLong(key, value as Long)
        is Float -> edit.putFloat(key, value as Float)
        is Set<*> -> edit.putStringSet(key, value as Set<String>)
        else -> throw UnsupportedOperationException("Unrecognized value $value")
    }.apply()
}

fun removePreference(key: String) {
    val edit = AppContextHolder.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
    // apply() saves the removal in memory at once and writes it to disk without blocking the
    // caller.
    edit.remove(key)
    edit.apply()
}

fun containsPreference(key: String): Boolean =
    AppContextHolder.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).contains(key)
