package app.device

import android.app.ActivityManager
import android.content.Context
import common.AppContextHolder

object DeviceUtils {

    /** The app's versionName from the package manager, "" when it can't be read. */
    @JvmStatic
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    /** Whether the app of that package is installed. */
    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: Exception) {
        false
    }

    /** Whether the device has more than 4 GB of memory. */
    @JvmStatic
    fun isLargeMem(): Boolean {
        val info = ActivityManager.MemoryInfo()
        (AppContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info.totalMem > 4L * 1024 * 1024 * 1024
    }
}
