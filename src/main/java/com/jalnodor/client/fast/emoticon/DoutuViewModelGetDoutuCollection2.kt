package com.jalnodor.client.fast.emoticon

/**
 * Runs the callback only when one is given; a null callback makes this a no-op.
 */
suspend fun doutuCollection2(e: Exception, callback: (() -> Unit)?) {
    callback?.invoke()
}
