/*
 * Every text is set from string resources in onCreate, replacing the layout's own texts. Each
 * button closes the dialog and then calls its callback, if one is set.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import com.jalnodor.client.fast.R
import com.jalnodor.client.pinyin.widiget.dialog.CenterDialog
import common.view.BarmakTextView

/** Second confirmation before the app restarts in the other mode; either button closes it. */
class RestartDialog(context: Context) : CenterDialog(context) {
    /**
     * Both callbacks are read only when a button is tapped, so they may be set before or after the
     * dialog is shown.
     */
    private var onConfirmClick: (() -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null

    fun setOnConfirmClick(listener: () -> Unit) {
        onConfirmClick = listener
    }

    fun setOnCancelClick(listener: () -> Unit) {
        onCancelClick = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_second_confirm)
        findViewById<BarmakTextView>(R.id.tvTitle).setText(R.string.setting_mode)
        findViewById<BarmakTextView>(R.id.tv_second_title).setText(R.string.setting_restart_hint)
        findViewById<BarmakTextView>(R.id.tv_cancel_confirm).apply { setText(R.string.cancel_text) }.setOnClickListener {
            dismiss()
            onCancelClick?.invoke()
        }
        findViewById<BarmakTextView>(R.id.tv_sure).apply { setText(R.string.confirm_text) }.setOnClickListener {
            // Dismiss runs before the callback, so the dialog closes even when no callback is set
            // or the callback throws.
            dismiss()
            onConfirmClick?.invoke()
        }
    }
}
