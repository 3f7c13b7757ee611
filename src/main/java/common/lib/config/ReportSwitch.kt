package common.lib.config

import app.config.BuildConfig

/** Analytics on or off, from BuildConfig.ENABLE_ANALYTICS. */
class ReportSwitch private constructor() {

    fun isDisabled(): Boolean = !BuildConfig.ENABLE_ANALYTICS

    companion object {
        val instance = ReportSwitch()
    }
}
