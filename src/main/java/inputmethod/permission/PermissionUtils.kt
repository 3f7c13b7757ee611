/*
 * Extension functions on Context that check and request runtime permissions through XXPermissions,
 * open the system settings screen, and fill placeholders in string resources. Both request
 * functions turn the library's single callback object into optional lambdas. A denial goes to one
 * of two lambdas depending on whether the user chose not to be asked again. A null lambda is
 * simply not called.
 */
package inputmethod.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.provider.Settings
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.annotation.StringRes
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * @Description: 权限
 */


fun Context.hasPermissions(permissions: Array<String>): Boolean {
    // Asks XXPermissions whether the listed permissions are granted for this context.
    return permissions.let { XXPermissions.isGranted(this, permissions) }
}

/**
 * 打开设置界面
 */
fun Context.openPermissionSetting() {
    try {
        Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            if (this@openPermissionSetting !is Activity) {
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                addFlags(FLAG_ACTIVITY_NEW_TASK)
            }
            // The package: URI with this app's package name opens this app's own details page.
            data = Uri.parse("package:$packageName")
        }.let { startActivity(it) }
    } catch (e: Exception) {
        // If the details screen cannot be started, the general settings screen opens instead. An
        // exception thrown here is not caught.
        Intent(Settings.ACTION_SETTINGS).apply {
            if (this@openPermissionSetting !is Activity) {
                addFlags(FLAG_ACTIVITY_NEW_TASK)
            }
        }.let {
            startActivity(it)
        }
    }
}


/**
 * 替换简单的字符串
 */
fun Context.replaceResourcesString(@StringRes message: Int, oldValue: String,targetValue: Any): String {
    return replaceResourcesString(message, mapOf(oldValue to targetValue))
}

/**
 * Replaces every occurrence of each key in map iteration order, so a later key can also match text
 * inserted by an earlier one. For example, "Allow %s" with "%s" mapped to 3 gives "Allow 3".
 */
fun Context.replaceResourcesString(@StringRes message: Int, replaceMap: Map<String, Any>): String {
    var messageString = resources.getString(message)
    replaceMap.forEach { (oldValue, targetValue) ->
        messageString = messageString.replace(oldValue, targetValue.toString())
    }
    return messageString
}

fun Context.requestPermissionsUseXXPermission(
    permissions: Array<String>,
    onGranted: ((grantPermissionList: List<String>, allRequestPermissionGranted: Boolean) -> Unit)? = null,
    onDenied: ((deniedPermissionList: List<String>) -> Unit)? = null,
    onDeniedAndAlwaysNotRequest: ((deniedPermissionList: List<String>) -> Unit)? = null
) {
    XXPermissions.with(this)
        .permission(permissions)
        .request(object : OnPermissionCallback {
            override fun onDenied(
                denied: MutableList<String>,
                doNotAskAgain: Boolean
            ) {
                // doNotAskAgain chooses the lambda: a permanent denial goes to
                // onDeniedAndAlwaysNotRequest, any other denial goes to onDenied.
                if (doNotAskAgain) {
                    onDeniedAndAlwaysNotRequest?.invoke(denied)
                } else {
                    onDenied?.invoke(denied)
                }
            }

            override fun onGranted(
                granted: MutableList<String>,
                allRequestPermissionGranted: Boolean
            ) {
                // granted may hold only some of the requested permissions.
                // allRequestPermissionGranted says whether all of them were granted.
                onGranted?.invoke(granted, allRequestPermissionGranted)
            }
        })
}

fun Context.requestPermissionsUseXXPermissionIncludeDialog(
    permissions: Array<String>,
    onGranted: ((grantPermissionList: List<String>, allRequestPermissionGranted: Boolean) -> Unit)? = null,
    onDenied: ((deniedPermissionList: List<String>) -> Unit)? = null,
    onDeniedAndAlwaysNotRequest: ((deniedPermissionList: List<String>) -> Unit)? = null
) {
    // Routes results to the lambdas exactly as requestPermissionsUseXXPermission does.
    XXPermissions.with(this)
        .permission(permissions)
        .request(object : OnPermissionCallback {
            override fun onDenied(
                denied: MutableList<String>,
                doNotAskAgain: Boolean
            ) {
                if (doNotAskAgain) {
                    onDeniedAndAlwaysNotRequest?.invoke(denied)
                } else {
                    onDenied?.invoke(denied)
                }
            }

            override fun onGranted(
                granted: MutableList<String>,
                allRequestPermissionGranted: Boolean
            ) {
                onGranted?.invoke(granted, allRequestPermissionGranted)
            }
        })

}
