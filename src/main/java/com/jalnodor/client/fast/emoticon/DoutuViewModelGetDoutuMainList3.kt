package com.jalnodor.client.fast.emoticon

import app.net.ListCallback
import com.jalnodor.client.fast.api.domain.Sticker

suspend fun doutuMainList3(e: Exception, callback: (() -> Unit)?, listCallback: ListCallback<Sticker>) {
    // A null callback is skipped; onFinish still runs and always comes after the callback.
    callback?.invoke()
    listCallback.onFinish()
}
