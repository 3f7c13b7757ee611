package app.device

import android.content.Context

object DeviceUtils {

    /** The app's versionName from the package manager, "" when it can't be read. */
    @JvmStatic
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
