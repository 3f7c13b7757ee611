/*
 * Runs one repeating task on the looper of the thread that called init: each run sends a heartbeat
 * if the strategy allows and then schedules the next. changeHeartbeatConfig swaps the config and
 * restarts the wait, and setCurrentPageId supplies the page the heartbeat names.
 */
package net.obrinex.bigdatasdk.manager

import android.os.Handler
import android.os.Looper
import app.common.CommonInfoManager
import bigdata.core.internal.report.ReportSender
import app.util3.encodeToBase64
import net.obrinex.bigdatasdk.common.DataType
import net.obrinex.bigdatasdk.config.internal.HeartbeatStrategy
import net.obrinex.bigdatasdk.proto.ProbeSdk
import report.sdk.core.config.SdkConfig
import report.sdk.core.config.options.HeartbeatConfig

/**
 * Sends a heartbeat every interval: always, only while a page is shown (ONLY_FOREGROUND), or
 * never. Heartbeats are not stored.
 */
object HeartbeatManager {

    private var heartbeatConfig = HeartbeatConfig()
    /**
     * Empty means no page is shown, which stops heartbeats under ONLY_FOREGROUND.
     */
    private var currentPageId = ""
    private var handler: Handler? = null

    private val beat = object : Runnable {
        override fun run() {
            val strategy = heartbeatConfig.strategy
            if (strategy == HeartbeatStrategy.ALWAYS ||
                (strategy == HeartbeatStrategy.ONLY_FOREGROUND && currentPageId.isNotEmpty())) {
                val message = ProbeSdk.PBHeartbeatSequence.newBuilder()
                    .setCommonInfo(CommonInfoManager.commonData)
                    .setPageId(currentPageId)
                    .setClientTime(System.currentTimeMillis())
                    .setInterval(heartbeatConfig.interval)
                    .build()
                // Sent straight through ReportSender without storage and with empty callbacks, so
                // a failed heartbeat is not retried.
                ReportSender.send(DataType.HEARTBEAT, message.toByteArray().encodeToBase64(), false, {}, {})
            }
            schedule()
        }
    }

    fun init(config: SdkConfig) {
        handler = Looper.myLooper()?.let { Handler(it) }
        changeHeartbeatConfig(config.heartbeatConfig)
    }

    fun setCurrentPageId(pageId: String) {
        currentPageId = pageId
    }

    fun getCurrentHeartbeatStrategy(): HeartbeatStrategy = heartbeatConfig.strategy

    fun changeHeartbeatConfig(config: HeartbeatConfig) {
        heartbeatConfig = config
        // Removing the pending run first keeps a single chain; the next beat then comes a full new
        // interval later.
        handler?.removeCallbacks(beat)
        schedule()
    }

    private fun schedule() {
        // NEVER, an interval below 1 or Long.MAX_VALUE schedules nothing, and the chain stays
        // stopped until the config changes.
        if (heartbeatConfig.strategy != HeartbeatStrategy.NEVER && heartbeatConfig.interval in 1 until Long.MAX_VALUE) {
            handler?.postDelayed(beat, heartbeatConfig.interval)
        }
    }
}
