/*
 * Centered dialog that inflates dialog_restore_default and forwards its confirm and cancel taps to
 * optional callbacks set by the caller.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import com.jalnodor.client.fast.R
import com.jalnodor.client.pinyin.widiget.dialog.CenterDialog
import common.view.BarmakTextView

class RestoreDefaultDialog(context: Context) : CenterDialog(context) {
    /**
     * Read when the tap happens, so it can be assigned before or after the dialog is shown. If it
     * is null, the tap does nothing.
     */
    var onConfirmClick: (() -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null

    /**
     * Neither listener dismisses the dialog here, so a callback must close it if that is wanted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_restore_default)
        findViewById<BarmakTextView>(R.id.tvConfirm).setOnClickListener {
            onConfirmClick?.invoke()
        }
        findViewById<BarmakTextView>(R.id.tvCancel).setOnClickListener {
            onCancelClick?.invoke()
        }
    }
}
