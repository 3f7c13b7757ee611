/*
 * Builds report page objects and page ids for activities and fragments from
 * ReportHelper.UserSession page info, and checks whether a package is installed.
 */
package common.lib.report

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import common.lib.report.model.ReportPage

/**
 * The default gives each call its own new empty map.
 */
fun AppCompatActivity.createReportPageData(extMapData: Map<String, String> = mutableMapOf()): ReportPage {
    return ReportPage(ReportHelper.UserSession.getActivityInfo(this), extMapData)
}

fun Fragment.createReportPageData(extMapData: Map<String, String> = mutableMapOf()): ReportPage {
    return ReportPage(ReportHelper.UserSession.getFragmentInfo(this), extMapData)
}


/**
 * 获取当前页面的PageId
 */
fun AppCompatActivity.getReportPageId(): String {
    return ReportHelper.UserSession.getActivityInfo(this).getPageId()
}

/**
 * 获取Fragment的PageId，为空时依次取父Fragment的PageId，仍为空则取所属Activity的PageId
 */
fun Fragment.getReportPageId(): String {
    // The fragment's own page id is tried first. If it is empty, each ancestor is tried in turn,
    // nearest first, up to the host activity.
    var pageId = ReportHelper.UserSession.getFragmentInfo(this).getPageId()
    if (pageId.isEmpty()) {
        var parentFragment: Fragment? = this.getParentFragment()
        while (parentFragment != null) {
            pageId = ReportHelper.UserSession.getFragmentInfo(parentFragment).getPageId()
            if (pageId.isNotEmpty()) {
                break
            }
            // The loop stops at the first non-empty id or when there are no more ancestors.
            parentFragment = parentFragment.getParentFragment()
        }
    }
    // The activity is used only while the id is still empty. If the fragment is detached or its
    // host is not an AppCompatActivity, the result can stay empty.
    val activity = this.getActivity()
    if (pageId.isEmpty() && activity is AppCompatActivity) {
        pageId = ReportHelper.UserSession.getActivityInfo(activity).getPageId()
    }
    return pageId

}

/**
 * 判断某个APP是否安装
 */
fun isPackageInstalled(context: Context, appPackageName: String): Boolean {
    // Flags 0 asks for basic package info only. The list is then scanned for an exact,
    // case-sensitive name match.
    val packageInfoList = context.packageManager.getInstalledPackages(0)
    for (packageInfo in packageInfoList) {
        if (appPackageName == packageInfo.packageName) {
            return true
        }
    }
    return false
}
