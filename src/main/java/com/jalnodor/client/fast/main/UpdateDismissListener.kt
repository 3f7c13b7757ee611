/*
 * Clears the activity's reference to its update dialog whenever that dialog is dismissed; the
 * update data it holds is never read.
 */
package com.jalnodor.client.fast.main

import android.content.DialogInterface
import com.jalnodor.client.fast.api.domain.NewCodeData

class UpdateDismissListener(
    private val data: NewCodeData,
    private val activity: PersonActivity
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.updateDialog = null
    }
}
