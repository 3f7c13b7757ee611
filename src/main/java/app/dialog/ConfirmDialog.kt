package app.dialog

import android.content.Context
import android.os.Bundle
import com.jalnodor.client.fast.R
import com.jalnodor.client.pinyin.widiget.dialog.CenterDialog
import common.view.BarmakTextView

/**
 * Mode switch dialog: the first row is the full mode in use, the second the simple mode. Choosing
 * the simple mode calls the confirm listener; the first row or the background closes the dialog.
 */
class ConfirmDialog(context: Context) : CenterDialog(context) {
    private var onConfirmClick: (() -> Unit)? = null

    fun setOnConfirmClick(listener: () -> Unit) {
        onConfirmClick = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_mode_switch)
        findViewById<BarmakTextView>(R.id.tvTitle).setText(R.string.setting_mode)
        findViewById<BarmakTextView>(R.id.tv_first_title).setText(R.string.mode_full)
        findViewById<BarmakTextView>(R.id.tv_first_info).setText(R.string.mode_full_info)
        findViewById<BarmakTextView>(R.id.tv_second_title).setText(R.string.mode_simple)
        findViewById<BarmakTextView>(R.id.tv_second_info).setText(R.string.mode_simple_info)
        val close = { _: android.view.View -> dismiss() }
        findViewById<android.view.View>(R.id.viewBg).setOnClickListener(close)
        findViewById<android.view.View>(R.id.tv_first_title).setOnClickListener(close)
        val confirm = { _: android.view.View -> onConfirmClick?.invoke() ?: Unit }
        findViewById<android.view.View>(R.id.tv_second_title).setOnClickListener(confirm)
        findViewById<android.view.View>(R.id.tv_second_info).setOnClickListener(confirm)
    }
}
