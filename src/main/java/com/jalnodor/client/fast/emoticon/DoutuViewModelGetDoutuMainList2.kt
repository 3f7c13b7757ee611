package com.jalnodor.client.fast.emoticon

import app.net.ListCallback
import com.jalnodor.client.fast.api.domain.Sticker

suspend fun doutuMainList2(e: Exception, callback: (() -> Unit)?, listCallback: ListCallback<Sticker>) {
    // The optional callback runs before onStart (the error hook of ListCallback), so the list listener hears last.
    callback?.invoke()
    listCallback.onStart()
}
