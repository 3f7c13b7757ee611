/*
 * Moves the activity on to its next emoji, then, after a delay, asks the activity to download
 * again from the same list.
 */
package com.jalnodor.client.fast.main

import com.jalnodor.client.fast.R
import common.support.model.DefaultEmoji
import common.support.widget.bottombar.BottomBar

class EmojiDownloadStep(
    private val activity: PersonActivity,
    private val list: MutableList<DefaultEmoji>
) {
    fun loadNextEmoji() {
        activity.emojiIndex += 1
        // The task runs 1100 ms later on the UI thread, posted through the bottom bar view.
        activity.findViewById<BottomBar>(R.id.bottomBar)
            .postDelayed(EmojiLoadTask(), 1100)
    }

    private inner class EmojiLoadTask : Runnable {
        override fun run() {
            activity.downLoadEmoji(list)
        }
    }
}
