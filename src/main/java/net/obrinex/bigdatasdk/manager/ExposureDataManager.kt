/*
 * Collects exposures per page and sends each page's set as one list message. A start time is kept
 * per page, event and target; on end, an exposure visible long enough is added to its page's list.
 * uploadExposureData sends and clears one page, and a timer started by init sends all pages every
 * configured duration.
 */
package net.obrinex.bigdatasdk.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.common.CommonInfoManager
import net.obrinex.bigdatasdk.common.DataType
import net.obrinex.bigdatasdk.proto.ProbeSdk
import report.sdk.core.config.SdkConfig

/**
 * Exposures: onExposureStart notes when a target became visible, onExposureEnd keeps it for its
 * page if it was visible at least the threshold; a page's kept exposures are sent as one list by
 * uploadExposureData, and all of them every exposure duration.
 */
object ExposureDataManager : BaseDataManager(DataType.EXPOSURE, true) {

    private val startTimes = mutableMapOf<String, Long>()
    private val ended = mutableMapOf<String, MutableList<ProbeSdk.PBExposureSequence>>()
    private var handler: Handler? = null
    /**
     * Long.MAX_VALUE until init, which keeps the timer off.
     */
    private var duration = Long.MAX_VALUE

    private val uploadAll = object : Runnable {
        override fun run() {
            // Keys are copied first because uploadExposureData removes entries from ended during
            // this loop.
            ended.keys.toList().forEach { uploadExposureData(it) }
            schedule()
        }
    }

    fun init(context: Context, config: SdkConfig) {
        init(context)
        duration = config.exposureConfig.duration
        // Removing old callbacks keeps a second init from running two timers; without a looper on
        // the calling thread there is no handler and no timer.
        handler?.removeCallbacks(uploadAll)
        handler = Looper.myLooper()?.let { Handler(it) }
        schedule()
    }

    private fun schedule() {
        // Only a duration from 1 to Long.MAX_VALUE - 1 starts a timer.
        if (duration in 1 until Long.MAX_VALUE) handler?.postDelayed(uploadAll, duration)
    }

    private fun key(pageId: String, eventId: String, targetId: String) = "$pageId|$eventId|$targetId"

    fun onExposureStart(
        pageId: String, eventId: String, targetId: String, targetName: String, targetType: String,
        extDataMap: MutableMap<String, String?>
    ) {
        startTimes[key(pageId, eventId, targetId)] = System.currentTimeMillis()
    }

    fun onExposureEnd(
        pageId: String, eventId: String, targetId: String, targetName: String, targetType: String,
        extDataMap: MutableMap<String, String?>, currentExposureThreshold: Long?
    ) {
        // An end with no matching start is ignored.
        val startTime = startTimes.remove(key(pageId, eventId, targetId)) ?: return
        val endTime = System.currentTimeMillis()
        // A null threshold counts as 0 and keeps any exposure; with 1000 ms, one visible 700 ms is
        // dropped.
        if (endTime - startTime < (currentExposureThreshold ?: 0L)) return
        ended.getOrPut(pageId) { mutableListOf() }.add(
            ProbeSdk.PBExposureSequence.newBuilder()
                .setCommonInfo(CommonInfoManager.commonData)
                .setPageId(pageId).setEventId(eventId).setTargetId(targetId)
                .setTargetName(targetName).setTargetType(targetType)
                .setStartTime(startTime).setEndTime(endTime)
                .putAllDataMap(extDataMap.mapValues { it.value ?: "" })
                .build()
        )
    }

    fun uploadExposureData(pageId: String) {
        // Removing before reporting sends a page's list once; an unknown or empty page sends
        // nothing.
        val list = ended.remove(pageId)
        if (list.isNullOrEmpty()) return
        report(ProbeSdk.PBExposureSequenceList.newBuilder().addAllDataList(list).build())
    }
}
