package com.jalnodor.client.fast.emoticon

/**
 * Runs the callback only when one is given; a null callback makes this a no-op.
 */
suspend fun doutuCollection3(e: Exception, callback: (() -> Unit)?) {
    callback?.invoke()
}
