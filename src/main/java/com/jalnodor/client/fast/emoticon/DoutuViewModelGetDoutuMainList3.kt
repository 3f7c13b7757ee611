package com.jalnodor.client.fast.emoticon

import app.net.ListCallback

suspend fun doutuMainList3(e: Exception, callback: (() -> Unit)?, listCallback: ListCallback) {
    // A null callback is skipped; onFinish still runs and always comes after the callback.
    callback?.invoke()
    listCallback.onFinish()
}
