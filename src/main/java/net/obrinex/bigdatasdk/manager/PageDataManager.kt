/*
 * Keeps an entry per open page between onPageStart and onPageEnd, holding start time, load time
 * and extra data; on end it builds one page message from the entry and reports it, which stores
 * and uploads it.
 */
package net.obrinex.bigdatasdk.manager

import app.common.CommonInfoManager
import net.obrinex.bigdatasdk.common.DataType
import net.obrinex.bigdatasdk.proto.ProbeSdk

/**
 * Page events: onPageStart notes the start time, onPageDataLoadCompleted the load time and
 * putPageExtDataMap extra data; onPageEnd sends the page with all of them.
 */
object PageDataManager : BaseDataManager(DataType.PAGE) {

    private class OpenPage(val startTime: Long, val extData: MutableMap<String, String?>) {
        var loadCompletedTime = 0L
    }

    private val openPages = mutableMapOf<String, OpenPage>()

    fun onPageStart(pageId: String, pageName: String, pageType: String, extDataMap: MutableMap<String, String?>) {
        // The map is copied, so later changes to the caller's map are not seen; a second start for
        // the same page replaces its entry.
        openPages[pageId] = OpenPage(System.currentTimeMillis(), extDataMap.toMutableMap())
    }

    fun onPageDataLoadCompleted(pageId: String, loadPageDataCompletedTime: Long) {
        openPages[pageId]?.loadCompletedTime = loadPageDataCompletedTime
    }

    fun putPageExtDataMap(pageId: String, extDataMap: MutableMap<String, String?>?) {
        // Does nothing for a page that is not open or a null map, as onPageDataLoadCompleted does
        // for a closed page.
        openPages[pageId]?.extData?.putAll(extDataMap ?: return)
    }

    fun onPageEnd(pageId: String, pageName: String, pageType: String, extDataMap: MutableMap<String, String?>) {
        val endTime = System.currentTimeMillis()
        val page = openPages.remove(pageId)
        // Values given at end override earlier ones with the same key; a page never started gets
        // its end time as start time and a load time of 0.
        val dataMap = (page?.extData ?: mutableMapOf()).apply { putAll(extDataMap) }
        report(
            ProbeSdk.PBPageSequence.newBuilder()
                .setCommonInfo(CommonInfoManager.commonData)
                .setPageId(pageId).setPageName(pageName).setPageType(pageType)
                .setStartTime(page?.startTime ?: endTime).setEndTime(endTime)
                .setLoadCompletedTime(page?.loadCompletedTime ?: 0L)
                .putAllDataMap(dataMap.mapValues { it.value ?: "" })
                .build()
        )
    }
}
