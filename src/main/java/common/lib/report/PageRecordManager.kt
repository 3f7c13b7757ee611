package common.lib.report

/** Pages known to the reports: KeyRecordTracker.reportRecordedPageStart/End look their name and type up here. */
object PageRecordManager {

    data class PageRecord(val pageId: String, val pageName: String, val pageType: String)

    val pageRecords: MutableList<PageRecord> = mutableListOf()
}
