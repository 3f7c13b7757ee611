package com.jalnodor.client.fast.emoticon

import app.net.ListCallback

suspend fun doutuMainList4(callback: (() -> Unit)?, listCallback: ListCallback) {
    // Same order as the exception path: optional callback first, then onFinish on the listener.
    callback?.invoke()
    listCallback.onFinish()
}
