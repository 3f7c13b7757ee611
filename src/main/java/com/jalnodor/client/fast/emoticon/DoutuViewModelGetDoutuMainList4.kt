package com.jalnodor.client.fast.emoticon

import app.net.ListCallback
import com.jalnodor.client.fast.api.domain.Sticker

suspend fun doutuMainList4(callback: (() -> Unit)?, listCallback: ListCallback<Sticker>) {
    // Same order as the exception path: optional callback first, then onFinish on the listener.
    callback?.invoke()
    listCallback.onFinish()
}
