/*
 * Wraps LiveEventBus: each method fetches the channel for a string key and value class, then posts
 * a value or subscribes a lambda wrapped in an androidx Observer. Inline reified methods take the
 * class from T, and the Typed ones take it as a parameter.
 */
package app.eventbus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

object LiveBus {
    inline fun <reified T> observe(
        channel: String,
        owner: LifecycleOwner,
        noinline observer: (T) -> Unit
    ) {
        LiveEventBus.get(channel, T::class.java)
            .observe(owner, Observer { value -> observer(value) })
    }

    /**
     * Non-inline form of observe, callable from Java or from generic code where T cannot be
     * reified.
     */
    fun <T> observeTyped(
        channel: String,
        owner: LifecycleOwner,
        clazz: Class<T>,
        observer: (T) -> Unit
    ) {
        LiveEventBus.get(channel, clazz).observe(owner, Observer { observer(it) })
    }

    /**
     * Has no lifecycle owner, so no lifecycle state pauses or ends delivery.
     */
    inline fun <reified T> observeForever(channel: String, noinline observer: (T) -> Unit) {
        LiveEventBus.get(channel, T::class.java)
            .observeForever(Observer { value -> observer(value) })
    }

    /**
     * Sticky observers also receive the last value posted before they subscribed.
     */
    inline fun <reified T> observeSticky(
        channel: String,
        owner: LifecycleOwner,
        noinline observer: (T) -> Unit
    ) {
        LiveEventBus.get(channel, T::class.java)
            .observeSticky(owner, Observer { value -> observer(value) })
    }

    inline fun <reified T> observeStickyForever(channel: String, noinline observer: (T) -> Unit) {
        LiveEventBus.get(channel, T::class.java)
            .observeStickyForever(Observer { value -> observer(value) })
    }

    inline fun <reified T> post(channel: String, value: T) {
        LiveEventBus.get(channel, T::class.java).post(value)
    }

    fun <T> postTyped(channel: String, value: T, clazz: Class<T>) {
        LiveEventBus.get(channel, clazz).post(value)
    }

    /**
     * The delay is in milliseconds, as LiveEventBus postDelay expects.
     */
    inline fun <reified T> postDelay(channel: String, value: T, delay: Long) {
        LiveEventBus.get(channel, T::class.java).postDelay(value, delay)
    }
}
