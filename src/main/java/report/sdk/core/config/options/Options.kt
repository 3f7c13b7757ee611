package report.sdk.core.config.options

import net.obrinex.bigdatasdk.config.internal.HeartbeatStrategy

/** The app sending the events; CommonInfoManager reads the channel as appChannel. */
data class AppConfig(
    val appKey: String = "",
    val appVersion: String = "",
    val channel: String = "",
    val enabled: Boolean = true,
    val lang: String = "",
    val deviceType: String = "phone"
) {
    val appChannel: String get() = channel
}

/** Events are posted to batchReportUrl. */
data class ServerConfig(val batchReportUrl: String = "", val getConfigUrl: String = "")

/** Connect, read and write timeout of the uploads, in milliseconds. */
data class TimeoutConfig(val defaultTimeout: Long = 10000L)

/** A heartbeat is sent every interval milliseconds while the strategy allows it. */
data class HeartbeatConfig(
    val interval: Long = 30000L,
    val strategy: HeartbeatStrategy = HeartbeatStrategy.ONLY_FOREGROUND
)

/** The user; CommonInfoManager reads userName as userId. */
data class UserConfig(
    val userName: String? = "",
    val registerTime: String? = "",
    val registerVersion: String? = "",
    val userType: String? = "",
    val userLabels: List<String?>? = null
) {
    val userId: String? get() = userName
    val userRegisterTime: String? get() = registerTime
    val userRegisterVersion: String? get() = registerVersion
}

/** Ended exposures are uploaded every duration milliseconds. */
data class ExposureConfig(val duration: Long = 30000L)

/** Whether a launch event is sent each time the app comes to the foreground. */
data class LaunchEventConfig(val enabled: Boolean = true)

/** Whether the list of installed apps is reported at init. */
data class InstalledAppConfig(val reportEnabled: Boolean = false) {
    fun isReportEnabled(): Boolean = reportEnabled
}
