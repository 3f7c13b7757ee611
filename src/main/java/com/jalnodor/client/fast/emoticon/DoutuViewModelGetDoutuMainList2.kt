package com.jalnodor.client.fast.emoticon

import app.net.ListCallback

suspend fun doutuMainList2(e: Exception, callback: (() -> Unit)?, listCallback: ListCallback) {
    // The optional callback runs before onError, so the list listener hears last.
    callback?.invoke()
    listCallback.onError()
}
