package common.lib.report.model

/** A keyboard click queued by KeyRecordTracker until flushRecordedClicks sends it. */
data class ClickRecord(
    val pageId: String,
    val eventId: String,
    val eventType: String,
    val targetId: String? = null,
    val targetName: String? = null,
    val targetType: String? = null,
    val extData: MutableMap<String, String?>? = null
)

/** One exposed target, for KeyRecordTracker.reportExposureEvent / reportExposure. */
data class ExposureData(
    val pageId: String,
    val eventType: String,
    val targetId: String,
    val targetName: String,
    val targetType: String,
    val extData: MutableMap<String, String?> = mutableMapOf()
)

/** A page's info (ReportHelper.UserSession.getActivityInfo/getFragmentInfo) with extra data, for ReportPageKt. */
data class ReportPage(val pageInfo: common.lib.report.ReportHelper.PageInfo, val extMapData: Map<String, String>)
