/*
 * Asks for storage read and write permissions and, only when all are granted, installs the new app
 * package. A file already downloaded for this version and address is installed directly; otherwise
 * the package is downloaded while the update dialog shows progress. The dialog is dismissed before
 * installing on success, and after a toast on failure.
 */
package com.jalnodor.client.fast.main

import android.Manifest
import app.storage.Logger2
import app.ui.showLongToast
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.NewCodeData
import com.jalnodor.client.fast.ext.requestPermissionsUseXXPermissionIncludeDialog
import common.support.utils.DownloadHelper
import common.support.utils.DownloadSubDir
import core.client.app.base.upgrade.dialog.UpdateDialog
import java.io.File

class UpdateDialogClickAction(
    private val dialog: UpdateDialog,
    private val data: NewCodeData,
    private val activity: PersonActivity
) {
    fun checkPermissionsAndDownload() {
        // When allGranted is false, the callback does nothing and the dialog is left as it is.
        activity.requestPermissionsUseXXPermissionIncludeDialog(activity,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            { grantedList: List<String>, allGranted: Boolean ->
                if (allGranted) {
                    Logger2.log("Logger", "onUpdateClickListener")
                    val subDir = DownloadSubDir.APK_DIR
                    val downloadedFile = DownloadHelper.findDownloadedFile(subDir, data.version, data.packageAddr)
                    // A file that is found but no longer exists on disk falls through to a fresh
                    // download.
                    if (downloadedFile != null && downloadedFile.exists()) {
                        dialog.dismiss()
                        activity.installApk(downloadedFile)
                    } else {
                        // The callbacks set the dialog to its downloading state, copy each
                        // progress value into it, install the finished file, or show a connection
                        // toast and close the dialog.
                        DownloadHelper.downloadToSubDir(
                            subDir,
                            data.version,
                            data.packageAddr,
                            { dialog.state = UpdateDialog.STATE_DOWNLOADING },
                            { url: String, progress: Int -> dialog.progress = progress },
                            { url: String, file: File ->
                                dialog.dismiss()
                                activity.installApk(file)
                            },
                            { url: String, e: Exception ->
                                showLongToast(R.string.connect_failed)
                                dialog.dismiss()
                            }
                        )
                    }
                }
            }
        )
    }
}
