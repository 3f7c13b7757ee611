package net.obrinex.bigdatasdk

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import app.common.CommonInfoManager
import report.sdk.core.config.SdkConfig
import report.sdk.core.config.options.HeartbeatConfig
import app.push.tokenKey
import bigdata.core.internal.report.ReportSender
import bigdata.core.internal.util.InstalledAppReporter
import app.storage.Logger2
import app.util3.currentProcessName
import app.util.device.DeviceIdHelper
import app.util.device.DeviceIdV2Util
import app.util3.isCurrentProcess
import net.obrinex.bigdatasdk.config.internal.HeartbeatStrategy
import net.obrinex.bigdatasdk.manager.ClickDataManager
import net.obrinex.bigdatasdk.manager.CustomDataManager
import net.obrinex.bigdatasdk.manager.ErrorDataManager
import net.obrinex.bigdatasdk.manager.ExposureDataManager
import net.obrinex.bigdatasdk.manager.HeartbeatManager
import net.obrinex.bigdatasdk.manager.PageDataManager
import net.obrinex.bigdatasdk.thirdpart.PushPlatform
import net.obrinex.bigdatasdk.util.LaunchEventHelper

/**
 * 大数据平台 SDK
 */
object BigDataSDK {

    /**
     * 初始化大数据平台SDK
     *
     * @param context App 全局 Context
     */
    fun init(context: Context, config: SdkConfig = SdkConfig.createDefault()) {
        // Debug mode is applied before the process check, so the non-main-process log line below
        // already follows the configured mode.
        Logger2.setDebugMode(config.isDebugMode())
        // In any process other than the main one, init queues nothing. Later calls to the other
        // methods still start the work thread and post tasks there.
        if (!context.isCurrentProcess()) {
            Logger2.info("非主进程,不执行初始化操作,当前进程名是:${context.currentProcessName()}")
            return
        }
        // init returns before setup finishes. There is only one work thread, so calls made after
        // init are posted behind this block and run after it.
        runOnWorkThread {
            ReportSender.init(config)
            CommonInfoManager.fillCommonInfo(context, config)
            // 点击事件管理者(ClickDataManager)初始化.
            ClickDataManager.init(context)
            // 页面事件管理者(PageDataManager)初始化.
            PageDataManager.init(context)
            // 曝光事件管理者(ExposureDataManager)初始化.
            ExposureDataManager.init(context, config)
            // 心跳管理者(HeartbeatManager)初始化.
            HeartbeatManager.init(config)
            // 界面故障管理者(ErrorDataManager)初始化.
            ErrorDataManager.init(context)
            // 自定义事件管理者(CustomDataManager)初始化.
            CustomDataManager.init(context)
            // 启动事件上报帮助类初始化
            LaunchEventHelper.init(context, config.getLaunchEventConfig())
            // 检查是否需要上报已安装应用列表
            if (config.getInstalledAppConfig().isReportEnabled())
                // The installed-app list is reported only when the config enables it. Otherwise
                // this is only logged.
                InstalledAppReporter.report(context)
            else Logger2.info("配置为不需要上报已安装应用列表")
            Logger2.info("BigDataSDK初始化成功")
        }
    }

    /**
     * 设置设备推送Token.
     *
     * @param platform 推送平台
     * @param devicePushToken 设备推送Token
     */
    fun setDevicePushToken(platform: PushPlatform, devicePushToken: String?) {
        // The token is stored as common extra data under a platform-specific key. A null token is
        // stored as a null value, not skipped.
        addCommonExtData(mutableMapOf(platform.tokenKey() to devicePushToken))
    }

    /**
     * 设置用户信息.
     *
     * @param userId 用户Id
     * @param userType 用户类型
     * @param userRegisterTime 用户注册时间
     * @param userRegisterVersion	用户注册app版本
     * @param userLabels 用户标签
     */
    fun setUserInfo(
        userId: String? = "", userType: String? = "",
        userRegisterTime: String? = "", userRegisterVersion: String? = "",
        userLabels: MutableList<String?>? = ArrayList<String?>()
    ) {
        // Null arguments become an empty string or an empty list here, so CommonInfoManager never
        // receives null.
        runOnWorkThread {
            CommonInfoManager.setUserInfo(
                userId ?: "",
                userType ?: "",
                userRegisterTime ?: "",
                userRegisterVersion ?: "",
                userLabels ?: ArrayList<String?>()
            )
        }
    }

    /**
     * 重置用户信息.
     */
    fun clearUserInfo() {
        runOnWorkThread {
            CommonInfoManager.resetUserInfo()
        }
    }

    /**
     * 用户标签(支持多个同时添加).
     *
     * @param userLabels 可多个用户标签用逗号隔开
     */
    fun addUserLabels(vararg userLabels: String?) {
        runOnWorkThread {
            CommonInfoManager.addUserLabels(*userLabels)
        }
    }

    /**
     * 删除用户标签
     *
     * @param userLabels 支持传入多个标签, 也可以传递列表 removeUserLabels(*userLabelList.toTypedArray())
     */
    fun removeUserLabels(vararg userLabels: String?) {
        runOnWorkThread {
            CommonInfoManager.removeUserLabels(*userLabels)
        }
    }

    /**
     * 添加公共字段.
     *
     * @param commonExData 公共业务数据
     */
    fun addCommonExtData(commonExData: MutableMap<String, String?>) {
        runOnWorkThread {
            CommonInfoManager.addBaseInfo(commonExData)
        }
    }

    /**
     * 设置定位信息.
     *
     * @param country 国家
     * @param province 省份名称
     * @param city 城市名称
     * @param district 城市编码
     * @param address 具体地址
     * @param longitude 经度
     * @param latitude 纬度
     */
    fun setLocationInfo(
        country: String? = null, province: String? = null,
        city: String? = null, district: String? = null,
        address: String? = null, longitude: String? = null,
        latitude: String? = null
    ) {
        runOnWorkThread {
            // Every missing location field is sent as an empty string.
            CommonInfoManager.setLocation(
                country ?: "",
                province ?: "",
                city ?: "",
                district ?: "",
                address ?: "",
                longitude ?: "",
                latitude ?: ""
            )
        }
    }

    /**
     * 切换语言
     * @param language 具体语言
     */
    fun changeLanguage(language: String) {
        runOnWorkThread {
            CommonInfoManager.setLanguage(language)
        }
    }

    /**
     * 发送页面事件.
     *
     * @param pageId 页面id
     * @param pageName 页面名称
     * @param pageType 页面类型(基础配置::pageType)
     * @param extDataMap 业务扩展数据
     */
    fun onPageStart(
        pageId: String? = null, pageName: String? = null, pageType: String? = null,
        extDataMap: MutableMap<String, String?>? = null
    ) {
        runOnWorkThread {
            if (pageId != null) {
                // The heartbeat's current page is set only when pageId is non-null. A null pageId
                // drops the whole page-start call.
                HeartbeatManager.setCurrentPageId(pageId)
                PageDataManager.onPageStart(pageId, pageName ?: "", pageType ?: "", extDataMap ?: mutableMapOf())
            }
        }
    }

    /**
     * 用于统计页面数据请求上报.
     *
     * 用于记录页面的数据加载时间.加载完成之后调用.
     *
     * @param pageId 页面id与 [BigDataSDK.onPageStart] 方法一致
     * @param loadPageDataCompletedTime 加载页面数据完成时间
     */
    fun onPageDataLoadCompleted(pageId: String?, loadPageDataCompletedTime: Long) {
        runOnWorkThread {
            if (pageId != null) {
                PageDataManager.onPageDataLoadCompleted(pageId, loadPageDataCompletedTime)
            }
        }
    }

    /**
     * 发送页面事件扩展数据
     * @param pageId 页面id
     * @param extDataMap 扩展数据
     */
    fun putPageExtDataMap(pageId: String, extDataMap: MutableMap<String, String?>?) {
        runOnWorkThread {
            PageDataManager.putPageExtDataMap(pageId, extDataMap)
        }
    }

    /**
     * 发送页面事件.
     *
     * @param pageId 页面id
     * @param pageName 页面名称
     * @param pageType 页面类型(基础配置::pageType)
     * @param extDataMap 业务扩展数据
     */
    fun onPageEnd(
        pageId: String? = null, pageName: String? = null, pageType: String? = null,
        extDataMap: MutableMap<String, String?>? = null
    ) {
        runOnWorkThread {
            // The heartbeat's current page is cleared on every page end, even when pageId is null
            // and no page event is sent.
            HeartbeatManager.setCurrentPageId("")
            if (pageId != null) {
                PageDataManager.onPageEnd(pageId, pageName ?: "", pageType ?: "", extDataMap ?: mutableMapOf())
            }
        }
    }

    /**
     * 发送点击事件.
     *
     * @param pageId 页面id
     * @param eventId 事件id
     * @param eventType 事件类型(基础配置::eventType)
     * @param targetId targetId(基础配置::EPGId), 点中区域Id
     * @param targetName targetName 可以不传
     * @param targetType targetType 可以不传
     * @param extDataMap 业务扩展数据
     */
    fun onClickEvent(
        pageId: String? = null, eventId: String? = null, eventType: String? = null,
        targetId: String? = null, targetName: String? = null, targetType: String? = null,
        extDataMap: MutableMap<String, String?>? = null
    ) {
        runOnWorkThread {
            // Unlike the page and exposure calls, a click is forwarded even when pageId is null.
            // Every missing field becomes an empty string.
            ClickDataManager.onClickEvent(pageId ?: "", eventId ?: "", eventType ?: "", targetId ?: "", targetName ?: "", targetType ?: "", extDataMap ?: mutableMapOf())
        }
    }

    /**
     * 发送曝光开始事件.
     *
     * @param pageId 页面id
     * @param eventId 事件id
     * @param targetId targetId(基础配置::EPGId), 点中区域Id
     * @param targetName targetName 可以不传
     * @param targetType targetType 可以不传
     * @param extDataMap 业务扩展数据
     */
    fun onExposureStart(
        pageId: String? = null, eventId: String? = null, targetId: String? = null,
        targetName: String? = null, targetType: String? = null, extDataMap: MutableMap<String, String?>? = null
    ) {
        runOnWorkThread {
            if (pageId != null) {
                ExposureDataManager.onExposureStart(pageId, eventId ?: "", targetId ?: "", targetName ?: "", targetType ?: "", extDataMap ?: mutableMapOf())
            }
        }
    }

    /**
     * 发送曝光结束事件.
     *
     * @param pageId 页面id
     * @param eventId 事件id
     * @param targetId targetId(基础配置::EPGId), 点中区域Id
     * @param targetName targetName 可以不传
     * @param targetType targetType 可以不传
     * @param extDataMap 业务扩展数据
     * @param currentExposureThreshold 该事件对应的曝光阈值
     */
    fun onExposureEnd(
        pageId: String? = null, eventId: String? = null, targetId: String? = null,
        targetName: String? = null, targetType: String? = null, extDataMap: MutableMap<String, String?>? = null,
        currentExposureThreshold: Long? = null
    ) {
        runOnWorkThread {
            if (pageId != null) {
                // The threshold may still be null at this point. It is passed through unchanged.
                ExposureDataManager.onExposureEnd(pageId, eventId ?: "", targetId ?: "", targetName ?: "", targetType ?: "", extDataMap ?: mutableMapOf(), currentExposureThreshold)
            }
        }
    }

    /**
     * 上报该页面的曝光数据.
     *
     * @param pageId 页面id
     */
    fun uploadExposureData(pageId: String?) {
        runOnWorkThread {
            if (pageId != null) {
                ExposureDataManager.uploadExposureData(pageId)
            }
        }
    }

    /**
     * 发送故障事件.
     *
     * @param errorType 故障类型
     * @param errorCode 故障编码
     * @param errorDesc 故障描述
     * @param extDataMap 业务扩展数据
     */
    fun onErrorEvent(
        errorType: String?, errorCode: String?, errorDesc: String?,
        extDataMap: MutableMap<String, String?>?
    ) {
        runOnWorkThread {
            ErrorDataManager.onErrorEvent(errorType ?: "", errorCode ?: "", errorDesc ?: "", extDataMap ?: mutableMapOf())
        }
    }

    /**
     * 发送自定义事件.
     *
     * @param eventType 自定义事件类型
     * @param extDataMap 业务扩展数据
     */
    fun onCustomEvent(
        eventType: String? = null, extDataMap: MutableMap<String, String?>? = null
    ) {
        runOnWorkThread {
            CustomDataManager.reportEvent(eventType ?: "", extDataMap ?: mutableMapOf())
        }
    }

    /**
     * 执行耗时任务在子线程
     * @param block 耗时操作方法块
     */
    private class WorkThreadTask(private val block: () -> Unit) : Runnable {
        override fun run() {
            // Any Exception from a task is caught and logged. This keeps the shared looper thread
            // alive for later tasks. An Error is not caught.
            invokeSafely(block)
        }
    }

    /**
     * 启动工作线程
     */
    private fun startWorkThread() {
        val handlerThread = HandlerThread("big_data_work_thread")
        handlerThread.start()
        // The Handler is bound to the new thread's looper, so every posted task runs on that one
        // thread, in post order. The thread is never quit.
        workThreadHandler = Handler(handlerThread.looper)
    }

    /**
     * 工作线程的 Handler
     */
    private lateinit var workThreadHandler: Handler

    /**
     * 执行耗时任务在子线程
     * @param block           耗时操作方法块
     */
    private fun runOnWorkThread(block: () -> Unit) {
        // The thread is started on first use rather than in init. Calls made before init, or in a
        // non-main process, still get a thread.
        if (!::workThreadHandler.isInitialized) startWorkThread()
        // Posting in order to a single looper keeps related calls sequential. For example,
        // setUserInfo followed by clearUserInfo always ends with the user info cleared.
        workThreadHandler.post(WorkThreadTask(block))
    }

    /**
     * 安全调用工具,当出现异常时,利用日志来记录异常
     *
     * @param block 需要调用的方法体
     * @param <T> 调用该方法时的返回类型
     * @return 当调用的方法体内出现异常就返回null,否则就返回调用方法体后的返回值
     */
    private fun <T> invokeSafely(block: () -> T): T? {
        // This stays null when the block throws, so callers get null instead of an exception.
        var result: T? = null
        try {
            /*result将 block的值作为result */
            result = block()
        } catch (e: Exception) {
            // Only the exception message is logged. The stack trace is not kept.
            Logger2.error("执行出错:${e.message}")
        }
        return result
    }

    /**
     * 获取设备ID
     * @param context App 全局 Context
     * @return 返回设备ID
     */
    fun getDeviceId(context: Context): String {
        // This runs on the caller's thread, not the work thread. It falls back to DeviceIdHelper
        // when the cached id is null or empty. If the block fails, the null result turns into the
        // string "null" through toString().
        return invokeSafely {
            CommonInfoManager.commonData.deviceId.let {
                if (it.isNullOrEmpty()) DeviceIdHelper.getDeviceId(context)
                else it
            }
        }.toString()
    }

    /**
     * 获取设备ID
     * @param context App 全局 Context
     * @return 返回设备ID
     */
    fun getDeviceIdV2(context: Context): String {
        // Same as getDeviceId: it runs synchronously, falls back to DeviceIdV2Util when the cached
        // id is null or empty, and returns the string "null" on failure.
        return invokeSafely {
            CommonInfoManager.commonData.deviceIdV2.let {
                if (it.isNullOrEmpty()) DeviceIdV2Util.getDeviceIdV2(context)
                else it
            }
        }.toString()
    }

    /**
     * 获取当前的心跳策略
     * @return 返回当前的心跳策略
     */
    fun getCurrentHeartbeatStrategy(): HeartbeatStrategy? {
        // This reads the strategy synchronously on the caller's thread. It returns null if the
        // read throws.
        return invokeSafely {
            HeartbeatManager.getCurrentHeartbeatStrategy()
        }
    }

    /**
     * 改变默认心跳配置
     * 会实时修改, 后续的心跳上报则遵循最新的规则
     *
     * @param heartbeatConfig 心跳配置
     */
    fun changeHeartbeatConfig(heartbeatConfig: HeartbeatConfig) {
        // The change is queued on the work thread, so heartbeat events posted before this call
        // still use the old config.
        runOnWorkThread {
            HeartbeatManager.changeHeartbeatConfig(heartbeatConfig)
        }
    }
}
