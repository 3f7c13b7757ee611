package com.jalnodor.client.fast.emoticon

/**
 * Singleton function value, so it can be passed as a no-argument callback.
 */
object DoutuFragmentOnRequestData1: () -> Unit{
    override fun invoke() {
        run()
    }

    // Intentionally does nothing.
    fun run() {
    }
}
