package util

import android.content.Intent
import common.AppContextHolder
import common.lib.util.ActivityStack

/** Restarts the app: closes every open screen and starts the launcher activity in a new task. */
object AppRelauncher {
    @JvmStatic
    fun relaunch() {
        val context = AppContextHolder.getAppContext()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        ActivityStack.getInstance().clearActivities()
        context.startActivity(intent)
    }
}
