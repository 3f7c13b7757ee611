package core.client.app.base.guide.dialog

import android.app.AlertDialog
import android.content.Context
import com.jalnodor.client.fast.R

/** Tells the user the keyboard is not switched on yet and offers the way to the system settings. */
class InputMethodGuideDialog(context: Context) : AlertDialog(context) {
    private var onGoSettings: (() -> Unit)? = null

    init {
        setMessage(context.getString(R.string.input_guide_first))
        setButton(BUTTON_POSITIVE, context.getString(R.string.input_guide_go_settings)) { _, _ ->
            onGoSettings?.invoke()
        }
    }

    fun setOnGoSettingsListener(listener: () -> Unit) {
        onGoSettings = listener
    }
}
