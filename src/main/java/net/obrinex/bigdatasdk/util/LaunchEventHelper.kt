/*
 * Counts started activities through lifecycle callbacks and sends an app_launch custom event when
 * the count rises from zero, unless the last stop was part of a configuration change such as a
 * rotation. coldStart is "true" for the first event of the process and "false" after.
 */
package net.obrinex.bigdatasdk.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import net.obrinex.bigdatasdk.BigDataSDK
import report.sdk.core.config.options.LaunchEventConfig

/**
 * Sends a custom "app_launch" event each time the app comes to the foreground (its first activity
 * starts), marking whether it was the first launch of this process.
 */
object LaunchEventHelper {

    private var registered = false
    private var startedActivities = 0
    private var launched = false
    private var changingConfigurations = false

    fun init(context: Context, launchEventConfig: LaunchEventConfig) {
        val application = context.applicationContext as? Application ?: return
        // A disabled config returns before registered is set, so a later init with launch events
        // enabled can still register.
        if (!launchEventConfig.enabled || registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (startedActivities++ == 0 && !changingConfigurations) {
                    BigDataSDK.onCustomEvent("app_launch", mutableMapOf("coldStart" to (!launched).toString()))
                    launched = true
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // A recreated activity stops with isChangingConfigurations true, so when its
                // replacement starts, the count rising from zero sends no event.
                changingConfigurations = activity.isChangingConfigurations
                startedActivities--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
