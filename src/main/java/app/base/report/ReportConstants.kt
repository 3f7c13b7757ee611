package app.base.report

import common.lib.report.ReportHelper

/** Page id and source key of SkinCustomActivity's reports. */
object ReportConstants {
    fun getUserId() = ReportHelper.PAGE_SKIN_CUSTOM
    fun getReportKey() = ReportHelper.ACTION_FROM
    fun getReportValue() = ReportHelper.DEFAULT_FROM
}
