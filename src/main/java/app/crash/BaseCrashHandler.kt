/*
 * Defines an abstract base for crash handlers: subclasses must implement the exit, error and
 * uncaught-exception callbacks and may override the warning callback. Callers reach each callback
 * through its dispatch wrapper.
 */
package app.crash

/**
 * The dispatch methods call the handlers and swallow anything they throw.
 */
abstract class BaseCrashHandler {

    abstract fun onExit()

    abstract fun onError(throwable: Throwable?)

    abstract fun onUncaught(thread: Thread?, throwable: Throwable?)

    /**
     * The default body is empty, so subclasses override it only if they need warnings.
     */
    open fun onWarning(throwable: Throwable?) {}

    /**
     * Each dispatch method is an expression body over try/catch, so it returns Unit either way,
     * and a printed stack trace is the only record that a handler failed.
     */
    fun dispatchExit() = try {
        onExit()
    } catch (t: Throwable) {
        t.printStackTrace()
    }

    fun dispatchError(throwable: Throwable?) = try {
        onError(throwable)
    } catch (t: Throwable) {
        t.printStackTrace()
    }

    fun dispatchUncaught(thread: Thread?, throwable: Throwable?) = try {
        onUncaught(thread, throwable)
    } catch (t: Throwable) {
        t.printStackTrace()
    }

    fun dispatchWarning(throwable: Throwable?) = try {
        onWarning(throwable)
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
