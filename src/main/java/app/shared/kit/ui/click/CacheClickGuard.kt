package app.shared.kit.ui.click

import android.os.SystemClock

/** Drops a second tap on the same view id within [INTERVAL] ms. */
object CacheClickGuard {
    private const val INTERVAL = 500L
    private val lastClicks = HashMap<Int, Long>()

    @JvmStatic
    fun isRepeatClick(viewId: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[viewId]
        lastClicks[viewId] = now
        return last != null && now - last < INTERVAL
    }
}
