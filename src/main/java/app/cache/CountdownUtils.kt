package app.cache

import java.util.Timer
import kotlin.concurrent.schedule

/** Counts whole seconds down to 0 on a timer thread; onTick gets the seconds left, 0 last. */
object CountdownUtils {
    private var countdown: Timer? = null

    /** A new countdown replaces the running one. */
    fun start(seconds: Int, onTick: (seconds: Int) -> Unit) {
        countdown?.cancel()
        var left = seconds
        val current = Timer()
        countdown = current
        current.schedule(0L, 1000L) {
            onTick(--left)
            if (left <= 0) current.cancel()
        }
    }
}
