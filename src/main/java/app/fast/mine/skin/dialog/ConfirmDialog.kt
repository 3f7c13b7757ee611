/*
 * Plain Dialog that puts caller-given message, cancel and confirm texts into the views of
 * dialog_second_confirm. The texts are filled in the constructor. Neither button dismisses the
 * dialog here, so a listener has to close it if that is wanted.
 */
package app.fast.mine.skin.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.jalnodor.client.fast.R

/** Two-button confirmation (dialog_second_confirm): the message, a cancel and a confirm text. */
class ConfirmDialog(context: Context, message: String, cancel: String, confirm: String) : Dialog(context) {
    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_second_confirm)
        // The title is found by an id from skin.support.R; if the layout has no view with that id,
        // findViewById gives null and setting the text throws.
        findViewById<TextView>(skin.support.R.id.tvTitle).text = message
        findViewById<TextView>(R.id.tv_cancel_confirm).text = cancel
        findViewById<TextView>(R.id.tv_sure).text = confirm
        // The listeners are read at click time, so setting them after construction still takes
        // effect.
        findViewById<TextView>(R.id.tv_cancel_confirm).setOnClickListener { onCancel?.invoke() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener { onConfirm?.invoke() }
    }

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    fun setOnCancelListener(listener: () -> Unit) {
        onCancel = listener
    }
}
