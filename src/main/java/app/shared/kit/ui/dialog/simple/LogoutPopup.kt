/*
 * Dialog that asks the user to confirm sign-out. The confirm button closes it and then runs
 * onConfirm, if one is set.
 */
package app.shared.kit.ui.dialog.simple

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.jalnodor.client.fast.R

/** Logout confirmation (dialog_login_out): tvConfirm signs out, textPrimary cancels. */
class LogoutPopup(context: Activity) : Dialog(context) {
    var onConfirm: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_login_out)
        // Because dismiss comes first, onConfirm runs with the dialog already closed.
        findViewById<View>(R.id.tvConfirm).setOnClickListener { dismiss(); onConfirm?.invoke() }
        findViewById<View>(R.id.textPrimary).setOnClickListener { dismiss() }
    }
}
