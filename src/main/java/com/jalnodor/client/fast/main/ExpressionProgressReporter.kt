/*
 * Logs the download progress of one emoji pack as its id followed by a percentage; the name
 * argument is not used.
 */
package com.jalnodor.client.fast.main

import app.storage.Logger2 as AppLog
import common.support.model.DefaultEmoji

class ExpressionProgressReporter(
    private val currentEmoji: DefaultEmoji
) {
    fun reportProgress(name: String, progress: Int) {
        AppLog.log("官方包${currentEmoji.id}:${progress}%")
    }
}
