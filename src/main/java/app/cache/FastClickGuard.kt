package app.cache

import android.os.SystemClock

/** Tells a repeated tap on the same view within MIN_INTERVAL ms from a new one. */
object FastClickGuard {
    private const val MIN_INTERVAL = 500L
    private var lastId = 0
    private var lastTime = 0L

    @JvmStatic
    fun isFastClick(id: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = id == lastId && now - lastTime < MIN_INTERVAL
        lastId = id
        lastTime = now
        return fast
    }
}
