/*
 * Holds every setting the analytics code reads, each part defaulting to its options class's
 * defaults, so createDefault and SdkConfig() give equal configs.
 */
package report.sdk.core.config

import report.sdk.core.config.options.AppConfig
import report.sdk.core.config.options.ExposureConfig
import report.sdk.core.config.options.HeartbeatConfig
import report.sdk.core.config.options.InstalledAppConfig
import report.sdk.core.config.options.LaunchEventConfig
import report.sdk.core.config.options.ServerConfig
import report.sdk.core.config.options.TimeoutConfig
import report.sdk.core.config.options.UserConfig

/**
 * The analytics SDK's configuration, built by KeyRecordTracker and read by BigDataSDK, ReportSender,
 * CommonInfoManager (as appInfo, userInfo and baseMap) and the managers.
 */
data class SdkConfig(
    val appConfig: AppConfig = AppConfig(),
    val serverConfig: ServerConfig = ServerConfig(),
    val timeoutConfig: TimeoutConfig = TimeoutConfig(),
    val heartbeatConfig: HeartbeatConfig = HeartbeatConfig(),
    val userConfig: UserConfig = UserConfig(),
    val exposureConfig: ExposureConfig = ExposureConfig(),
    val extraData: MutableMap<String, String?> = mutableMapOf(),
    val debug: Boolean = false,
    private val launchEventConfig: LaunchEventConfig = LaunchEventConfig(),
    private val installedAppConfig: InstalledAppConfig = InstalledAppConfig()
) {
    /**
     * appInfo, userInfo and baseMap return the same objects as appConfig, userConfig and extraData
     * under other names.
     */
    val appInfo: AppConfig get() = appConfig
    val userInfo: UserConfig get() = userConfig
    /**
     * extraData is mutable and copy shares the same map instance with the new config, so a change
     * through one is seen by both.
     */
    val baseMap: MutableMap<String, String?> get() = extraData

    fun isDebugMode(): Boolean = debug

    fun getLaunchEventConfig(): LaunchEventConfig = launchEventConfig

    fun getInstalledAppConfig(): InstalledAppConfig = installedAppConfig

    companion object {
        fun createDefault(): SdkConfig = SdkConfig()
    }
}
