package common.lib.crash

import android.app.Application
import android.os.Looper
import app.crash.BaseCrashHandler

/**
 * Uncaught-exception guard. A throwable that escapes a background thread is handed to onError and
 * the process lives on; one that escapes the main thread goes to onUncaught and onExit, then to the
 * handler that was installed before (which ends the process).
 */
object CrashGuard {

    private var crashHandler: BaseCrashHandler? = null

    fun init(application: Application, handler: BaseCrashHandler) {
        val installed = crashHandler != null
        crashHandler = handler
        if (installed) return
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            val current = crashHandler
            if (thread === Looper.getMainLooper().thread || current == null) {
                current?.dispatchUncaught(thread, throwable)
                current?.dispatchExit()
                previous?.uncaughtException(thread, throwable)
            } else {
                current.dispatchError(throwable)
            }
        }
    }
}
