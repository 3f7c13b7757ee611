/*
 * Lets the user import contact display names from the device into the input engine's contact word
 * bank, and clear them again. Three preferences hold the shared state: LINKED_STATUS,
 * LINKED_STATUS_DATE and LINKED_STATUS_NUM. initView reads them to draw the status and count
 * labels. The import path reads names through readContacts, hands them to
 * IMCoreService.setPushContacts, then writes the returned count and a timestamp back to the
 * preferences and labels. Clearing resets the same preferences only after the engine confirms the
 * wipe, and onStart/onStop bracket a page report event.
 */
package com.jalnodor.client.fast.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.provider.ContactsContract
import android.view.View
import app.fast.mine.skin.dialog.ConfirmDialog
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.ext.hasPermissions
import com.jalnodor.client.fast.ext.requestPermissionsUseXXPermissionIncludeDialog
import com.lib.pinyincore.IMCoreService
import common.lib.report.ReportHelper
import common.lib.report.ReportKeys
import app.storage.StringExtraDelegate
import com.blankj.utilcode.util.TimeUtils
import app.storage.getPreference
import app.storage.putPreference
import app.ui.showLongToast
import common.support.base.activity.BaseCommonActivity
import common.view.BarmakTextView

class MineWordbankActivity : BaseCommonActivity() {

    companion object Navigator {
        fun launch(context: Context) {
            context.startActivity(Intent(context, MineWordbankActivity::class.java))
        }

        fun launchWithIntent(context: Context, intent: Intent) {
            intent.setClassName(context, MineWordbankActivity::class.java.name)
            context.startActivity(intent)
        }

        /**
         * Extension property on Intent, read and written through the string extra keyed
         * "action_from", so callers can tag the source before calling launchWithIntent.
         */
        var Intent.MINEWORDBANK_FROM_SOURCE by StringExtraDelegate("action_from")
    }

    override fun initTitle() {
    }

    override fun initView() {
        setTitleRes(R.string.module_mine_Wordbank)
        hideLoadState()
        val linkStatus = getPreference("LINKED_STATUS", false)//获取存储链接状态 布尔
        val linkStatusTv = findViewById<BarmakTextView>(R.id.activity_wordbank_linkstatus)
        // The status line shows the stored date, five spaces, then the stored count, only when the
        // linked flag is true and the stored date is non-empty; every other combination falls back
        // to the no-link string.
        linkStatusTv.setText(if (linkStatus) if ((getPreference("LINKED_STATUS_DATE", "")).isEmpty()) getString(R.string.module_mine_no_link) else getPreference(
            "LINKED_STATUS_DATE", "已导入"
        ) + "     " + getPreference(
            "LINKED_STATUS_NUM", 0
        ) else getString(R.string.module_mine_no_link))
        val linkNumTv = findViewById<BarmakTextView>(R.id.activity_wordbank_linknum)
        // Checks the linked flag again, so an unlinked state shows "0" even if a count is still
        // stored.
        linkNumTv.setText(if (getPreference("LINKED_STATUS", false)) getPreference(
            "LINKED_STATUS_NUM",
            0
        ).toString() else "0")//获取存储词库词条数
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun onTitleClick() {
        super.onTitleClick()
        // Both buttons share one handler that branches on the clicked view's id.
        setOnclickNoRepeat(
            *arrayOf<View>(
                findViewById(R.id.activity_wordbank_clear),
                findViewById(R.id.activity_wordbank_link)
            )
        ) { view ->
            when (view.id) {
                R.id.activity_wordbank_clear -> {
                    // The confirm dialog only appears when a positive count is stored; with zero,
                    // tapping clear does nothing and gives no feedback.
                    if (getPreference("LINKED_STATUS_NUM", 0) > 0) {
                        ConfirmDialog(
                            this,
                            getString(R.string.confirm_clear_contacts),
                            getString(R.string.cancel),
                            getString(R.string.confirm_dialog)
                        ).apply {
                            setOnConfirmListener {
                                dismiss()
                                clearLinkedContacts()//确认清空链接
                            }
                            setOnCancelListener {
                                dismiss()
                            }
                        }.show()
                    }
                }

                R.id.activity_wordbank_link -> {
                    // hasPermissions must report all three as held before the import runs
                    // directly; otherwise the request flow decides.
                    val permissions = arrayOf(
                        Manifest.permission.READ_CONTACTS,//读取通讯录权限
                        Manifest.permission.READ_EXTERNAL_STORAGE,//读取存储权限
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入存储权限
                    )
                    val hasPermission = hasPermissions(permissions)
                    if (hasPermission) {
                        showLoadingOverlay()//加载动画
                        linkContacts()//导入通讯录
                    } else requestPermissionsUseXXPermissionIncludeDialog(
                        this,
                        permissions,
                        { _, allGranted ->
                            if (allGranted) {
                                // Runs only when every requested permission was granted; a partial
                                // grant silently skips the import.
                                linkContacts()
                            }
                        },
                        { _ ->
                            //禁止读取通讯录
                            showLongToast(R.string.read_contacts_reject_info)
                        }
                    )
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wordbank
    }

    /** 导入通讯录 */
    private fun linkContacts() {
        showLoadingOverlay()
        // The count shown and stored is the value the engine returns, not the size of the name
        // array passed in.
        val contactCount = IMCoreService.setPushContacts(
            readContacts()
        )// 导入联系人
        // This formatted time is written to LINKED_STATUS_DATE, so initView later shows the same
        // timestamp.
        val date = TimeUtils.millis2String(System.currentTimeMillis(), "MM/dd HH:mm")
        findViewById<BarmakTextView>(R.id.activity_wordbank_linkstatus).setText(
            "${date}  ${contactCount}"
        )
        val linkNumView = findViewById<BarmakTextView>(R.id.activity_wordbank_linknum)
        linkNumView.setText(contactCount.toString())
        // The preferences are written after the labels, so the next initView rebuilds the same
        // state from storage.
        putPreference("LINKED_STATUS", true)//链接成功更新状态为true
        putPreference("LINKED_STATUS_DATE", date)
        putPreference("LINKED_STATUS_NUM", contactCount)
        hideLoadingView()
        showLongToast(R.string.module_mine_wordbank_success)//导入通讯录成功
    }

    // 清空已导入的联系人
    private fun clearLinkedContacts() {
        // The preferences and labels are reset only when the engine reports success; on false,
        // everything is left as it was, so the screen keeps matching the engine.
        if (IMCoreService.clearContactsData()) {//清空IM引擎导入通讯录词库
            putPreference(
                "LINKED_STATUS_NUM",//清空词库词条数0
                0
            )
            putPreference(
                "LINKED_STATUS_DATE",//清空时间戳 ""
                ""
            )
            putPreference("LINKED_STATUS", false)//清空链接状态false
            findViewById<BarmakTextView>(R.id.activity_wordbank_linkstatus)
                .setText(getString(R.string.module_mine_no_link))//设置为未链接
            findViewById<BarmakTextView>(R.id.activity_wordbank_linknum)
                .setText("0")//词库条数置0
            showLongToast(R.string.module_mine_wordbank_clear_success)//展示 清空通讯录 成功
        } else {
            showLongToast(R.string.module_mine_wordbank_clear_fail)//清空通讯录失败
        }
    }

    /** 扫描手机通讯录，以遍历的方式获取通讯录
     * @return displayNameAsArray: Array<String> 联系人姓名数组，查询失败时为空数组
     * */
    @SuppressLint("Range")
    private fun readContacts(): Array<String> {
        val displayNameAsArray = ArrayList<String>()//创建一个空的联系人姓名数组
        var cursor: Cursor? = null
        try {
            // Phone.CONTENT_URI yields one row per phone number, so a contact with two numbers
            // contributes its name twice; the null projection returns all columns.
            cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,//Data表的uri
                null,
                null,
                null,
                null
            )//查询手机通讯录
            // A null cursor yields an empty array, and the finally block still runs.
            if (cursor == null) return arrayOf()//判空返回
            while (cursor.moveToNext()) {//遍历手机获取到的所有联系人数据
                val displayName: String? = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                )//获取联系人名称 cursor指向当前的行，然后利用返回的结果集给它定位到一列, dis_name是联系人姓名的表头
                val number: String? = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                )//获取手机号码
                // Rows with no display name are skipped, so the array can be shorter than the row
                // count.
                if (displayName != null) displayNameAsArray.add(displayName)//将姓名加到联系人姓名数组
            }
            return displayNameAsArray.toTypedArray()//转换成同类型的Array
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()//关闭结果集，查询完成，关闭游标，释放内存
        }
        return arrayOf()
    }

    override fun onStart() {
        super.onStart()
        // Starts the page timing each time the screen becomes visible; onStop ends it with the
        // fixed parameter pair.
        ReportHelper.onEventStart(ReportKeys.wordbankPage)
    }

    override fun onStop() {
        // The end event is sent before super.onStop, so it is recorded while the activity is still
        // in its stopping callback.
        ReportHelper.onEventEnd(ReportKeys.wordbankPage, mapOf(ReportKeys.paramKey to ReportKeys.paramValue))
        super.onStop()
    }
}
