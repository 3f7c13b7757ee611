/*
 * Clicks the send button in the active app once popupWatch is set. Each event searches the window
 * for a clickable node carrying a send label, and either a click or exhausted retries ends the
 * watch.
 */
package com.jalnodor.client.pinyin.expression

import accessibility.AccessConfig
import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import com.jalnodor.client.pinyin.PinyinIME

/** Auto-send: after the keyboard put an expression into another app (popupWatch), clicks that app's send button. */
class RsenAccessibilityService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (!popupWatch) return
        val root = rootInActiveWindow ?: return
        val send = SEND_LABELS.flatMap { root.findAccessibilityNodeInfosByText(it) }.firstOrNull { it.isClickable } ?: return
        // The counter drops only when the click fails, because `||` short-circuits; at 1, a single
        // failed click brings it to 0 and stops the watch.
        if (send.performAction(AccessibilityNodeInfo.ACTION_CLICK) || --AccessConfig.retryCount <= 0) {
            popupWatch = false
            if (isClosePanel) PinyinIME.getInstance()?.requestHideSelf(0)
        }
    }

    override fun onInterrupt() {
    }

    companion object {
        private val SEND_LABELS = listOf("发送", "Send")
        @JvmField var popupWatch = false
        @JvmField var isClosePanel = false
        @JvmField var clickImageListener = false
    }
}
