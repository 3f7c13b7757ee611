/*
 * Provides UI helpers for copying plain text to the clipboard, checking a context's night-mode
 * flag, and showing short or long toasts. Every toast goes through ToastUtils with the context
 * chosen by currentContext. The String overloads skip empty text, while the resource-ID overloads
 * pass any value on.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import androidx.annotation.StringRes
import common.lib.util.ActivityStack
import app.storage.ToastUtils
import common.support.base.BaseApp

fun Context.copyText(text: String) {
    (this.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(
        ClipData.newPlainText(
            "text", text
        )
    )
}

/**
 * Uses the top context from ActivityStack, or the application context when that is null.
 */
private fun currentContext(): Context {
    return ActivityStack.getInstance().getTopContext() ?: BaseApp.getAppContext()
}

fun isDarkMode(context: Context): Boolean {
    val configuration = context.resources.configuration
    // Masks uiMode to its night bits, so only night-yes returns true, and night-no or undefined
    // return false.
    return configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

fun showShortToast(@StringRes message: Int) = ToastUtils.instance.showShort(currentContext(), message)

fun showShortToast(message: String) {
    if (TextUtils.isEmpty(message)) return
    ToastUtils.instance.showShort(currentContext(), message)
}

fun showLongToast(@StringRes message: Int) = ToastUtils.instance.showLong(currentContext(), message)

fun showLongToast(message: String) {
    if (TextUtils.isEmpty(message)) return
    ToastUtils.instance.showLong(currentContext(), message)
}
