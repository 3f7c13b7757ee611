package app.mode

import app.storage.PrefStore

/**
 * The app's working mode: 1 the simple (basic typing) mode, 2 the full mode that the user agreed
 * to in InputModeActivity. Kept in the shared preferences under MODE_KEY.
 */
object ModeSwitcher {
    const val MODE_KEY = "input_mode"

    @JvmStatic
    fun setMode(mode: Int) = PrefStore.put(MODE_KEY, mode)

    @JvmStatic
    fun getMode(): Int = PrefStore.getInt(MODE_KEY, 2)
}
