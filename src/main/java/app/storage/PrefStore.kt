/*
 * Each method forwards straight to the top-level preference functions, so the type of defaultVal
 * or value still chooses the SharedPreferences getter or setter, and their exceptions pass
 * through. The typed wrappers fix T to Boolean, Int, Long, Float or String, so Java callers get a
 * checked type.
 */
package app.storage

/**
 * Typed access to the one preferences file of SharedPrefs.kt (getPreference/putPreference), for
 * Java and Kotlin callers alike.
 */
object PrefStore {
    /**
     * With a null defaultVal or an unlisted type, getPreference throws IllegalArgumentException.
     */
    @JvmStatic
    fun <T> get(key: String, defaultVal: T): T = app.storage.getPreference(key, defaultVal)

    @JvmStatic
    fun <T> put(key: String, value: T) = app.storage.putPreference(key, value)

    @JvmStatic
    fun <T> getPreference(key: String, defaultVal: T): T = app.storage.getPreference(key, defaultVal)

    @JvmStatic
    fun <T> putPreference(key: String, value: T) = app.storage.putPreference(key, value)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defaultVal: Boolean = false): Boolean = app.storage.getPreference(key, defaultVal)

    @JvmStatic
    fun getInt(key: String, defaultVal: Int): Int = app.storage.getPreference(key, defaultVal)

    @JvmStatic
    fun getLong(key: String, defaultVal: Long): Long = app.storage.getPreference(key, defaultVal)

    @JvmStatic
    fun getFloat(key: String, defaultVal: Float): Float = app.storage.getPreference(key, defaultVal)

    @JvmStatic
    fun getString(key: String, defaultVal: String): String = app.storage.getPreference(key, defaultVal)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = app.storage.putPreference(key, value)

    @JvmStatic
    fun putInt(key: String, value: Int) = app.storage.putPreference(key, value)

    @JvmStatic
    fun putLong(key: String, value: Long) = app.storage.putPreference(key, value)

    @JvmStatic
    fun putFloat(key: String, value: Float) = app.storage.putPreference(key, value)

    @JvmStatic
    fun putString(key: String, value: String) = app.storage.putPreference(key, value)

    /**
     * True for a key of any stored type, so a later typed get can still throw ClassCastException.
     */
    @JvmStatic
    fun contains(key: String): Boolean = containsPreference(key)
}
