package common.lib.report

/** Page ids and the source key used by FontTypeActivity and MineWordbankActivity. */
object ReportKeys {
    const val pageFontType = ReportHelper.PAGE_FONT_TYPE
    const val wordbankPage = ReportHelper.PAGE_WORDBANK
    const val paramKey = ReportHelper.ACTION_FROM
    const val paramValue = ReportHelper.DEFAULT_FROM
}
