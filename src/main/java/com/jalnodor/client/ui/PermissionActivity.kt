/*
 * Runs a full-screen, transparent, title-less activity that requests the runtime permissions named
 * in its launch intent and closes itself once the request settles. initViews reads the permission
 * names from the PERMISSION_LIST_KEY extra and hands them to the permission helper with three
 * callbacks. A full grant finishes the activity, the second callback shows a toast and finishes,
 * and the third opens showPermissionDialog. Every button of that dialog, and cancelling it, ends
 * in finish, and the settings button calls openAppSettings first.
 */
package com.jalnodor.client.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import app.storage.Logger2
import app.ui.showShortToast
import inputmethod.permission.requestPermissionsUseXXPermissionIncludeDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.barmark.inputmethod.R
import common.support.base.activity.BaseTransparentActivity

@Route(path = "/keyborad/permission/guide")
class PermissionActivity : BaseTransparentActivity() {

    /**
     * Stays empty until initViews copies the extra in, so a launch without the extra requests an
     * empty array.
     */
    private var permissionList = arrayOf<String>()

    companion object {
        // @JvmField exposes the key as a plain static field, so Java callers can put the extra
        // under the same name.
        @JvmField
        var PERMISSION_LIST_KEY = "PermissionList"
    }

    // Shown when a permission was denied for good; offers a way to the app's system settings
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.layout_permission_dialog, null)
        val titleView = dialogView.findViewById<TextView>(R.id.tvPermissionTitle)
        val contentView = dialogView.findViewById<TextView>(R.id.tvContent)
        val yellowButton = dialogView.findViewById<TextView>(R.id.btnYellow)
        val cancelButton = dialogView.findViewById<TextView>(R.id.btnCanCel)
        titleView.text = getString(R.string.permission_denied_text)
        contentView.text = getString(R.string.write_read_external_storage_reject_info)
        yellowButton.text = getString(R.string.address_gosetting)
        val dialog = builder.create()
        // Cancelling the dialog, for example with a back press while it shows, still finishes the
        // activity.
        dialog.setOnCancelListener {
            showShortToast(R.string.write_read_external_storage_reject_info)
            finish()
        }
        dialog.show()
        // Setting the content after show() replaces the alert's own layout with the inflated view.
        dialog.window!!.setContentView(dialogView)
        yellowButton.setOnClickListener {
            dialog.dismiss()
            openAppSettings()
            finish()
        }
        cancelButton.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        val params: WindowManager.LayoutParams = dialog.window!!.attributes
        dialog.window!!.attributes = params
    }

    fun openAppSettings() {
        try {
            val intent = Intent()
            // NEW_TASK starts the settings screen in its own task, since this activity finishes
            // right after the call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI names this app, so settings opens its details page.
            var uri =
                Uri.fromParts(
                    "package",
                    packageName, null
                )
            intent.data = uri
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.log(e.message)
        }
    }

    override fun getLayoutId() = R.layout.layout_jp_permission_guide

    override fun onCreate(savedInstanceState: Bundle?) {
        // Chooses the enter animation for this activity's opening, with no exit animation for the
        // activity beneath it.
        overridePendingTransition(R.anim.dialog_top_enter_anim, 0)
        super.onCreate(savedInstanceState)
    }

    override fun initData() = Unit

    override fun isFullScreen() = true

    override fun onRightClick() = Unit

    override fun hasTitleBar() = false

    override fun showLeftIcon() = false

    override fun showRightText() = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back finishes at once instead of passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initViews() {
        if (intent.hasExtra(PERMISSION_LIST_KEY)) {
            permissionList = intent?.getStringArrayExtra(PERMISSION_LIST_KEY) as Array<String>
        }
        requestPermissionsUseXXPermissionIncludeDialog(permissionList, { _, allGranted ->
            if (allGranted) {
                finish()
            }
        }, { _ ->
            showShortToast(R.string.write_read_external_storage_reject_info)
            finish()
        }, { _ ->
            showPermissionDialog()
        })
    }
}
