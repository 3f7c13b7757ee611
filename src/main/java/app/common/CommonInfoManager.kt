/*
 * Keeps one immutable PBCommonInfo snapshot in commonData and changes it by copying to a builder,
 * setting fields and building a new object, which then replaces the old one. fillCommonInfo fills
 * device, app, network and user fields from SdkConfig and the helper utilities. The other methods
 * later add or change parts of that snapshot. It also clears location and overwrites every user
 * field, so setLocation or setUserInfo calls made before it are lost. Base-map entries are merged,
 * not replaced. User labels are stored as one bracketed, comma-joined string such as "[a,b]",
 * which is parsed and rebuilt on each change.
 */
package app.common

import android.content.Context
import java.net.URLEncoder
import net.obrinex.bigdatasdk.proto.ProbeSdk.PBCommonInfo
import report.sdk.core.config.SdkConfig
import app.util3.DeviceInfo
import app.util.IpAddressUtil
import app.util3.OperatorInfo
import app.util.device.DeviceIdHelper
import app.util.device.DeviceIdV2Util

/**
 * 公共信息管理器
 * 负责管理SDK中的公共信息，包括设备信息、用户信息、位置信息等
 * 提供单例访问和各种信息更新方法
 */
object CommonInfoManager {
    
    /** 公共信息数据对象 */
    var commonData: PBCommonInfo = PBCommonInfo.newBuilder().build()

    /**
     * 生成随机ID
     * @param context 上下文
     * @return 随机ID字符串
     */
    private fun generateRandomId(context: Context): String {
        // The result is the millisecond clock value with the device id appended, so two calls
        // within the same millisecond give the same id.
        return System.currentTimeMillis().toString() + DeviceIdHelper.getDeviceId(context)
    }
    
    /**
     * 添加基础信息
     * @param data 基础信息映射
     */
    fun addBaseInfo(data: MutableMap<String, String?>) {
        // Entries are merged into the existing base map, and a key that is already present gets
        // the new value. Null values are stored as "", since the map holds only non-null strings.
        commonData = commonData.toBuilder()
            .putAllBaseMap(data.mapValues { it.value ?: "" })
            .build()
    }

    /**
     * 添加用户标签
     * @param userLabels 用户标签
     */
    fun addUserLabels(vararg userLabels: String?) {
        // Strips the brackets and splits on commas, so "[a,b]" becomes ["a","b"]. An empty string
        // or "[]" gives [""], which the empty filter below drops.
        val currentLabels = commonData.userLabels
            .replace("[", "")
            .replace("]", "")
            .split(",")
            .toMutableList()
        
        // 添加新标签（去重）
        currentLabels.addAll(userLabels.filterNotNull().filter { it !in currentLabels })
        
        // 格式化标签字符串
        val formattedLabels = currentLabels
            .filter { it.isNotEmpty() }
            .joinToString(",", "[", "]")
        
        // Example: with labels "[a]", calling addUserLabels("b", null, "a") skips null and the
        // existing "a" and stores "[a,b]". A label repeated within one call is checked only
        // against the earlier labels, so it is added twice.
        commonData = commonData.toBuilder()
            .setUserLabels(formattedLabels)
            .build()
    }

    /**
     * 设置语言
     * @param language 语言代码
     */
    fun setLanguage(language: String) {
        commonData = commonData.toBuilder()
            .setLang(language)
            .build()
    }

    /**
     * 重置用户信息
     */
    fun resetUserInfo() {
        // Labels become "" here rather than "[]". The label parsers treat both the same.
        commonData = commonData.toBuilder()
            .setUserId("")
            .setUserType("")
            .setUserRegisterTime("")
            .setUserRegisterVersion("")
            .setUserLabels("")
            .build()
    }

    /**
     * 填充公共信息
     * @param context 上下文
     * @param config SDK配置
     */
    fun fillCommonInfo(context: Context, config: SdkConfig) {
        val appKey = config.appInfo.appKey
        // The device name is URL-encoded as UTF-8, so a space becomes "+".
        val deviceName = URLEncoder.encode(DeviceInfo.getDeviceName(), "utf-8")
        val deviceId = DeviceIdHelper.getDeviceId(context)
        val deviceIdV2 = DeviceIdV2Util.getDeviceIdV2(context)
        val systemVersion = DeviceInfo.getSystemVersion()
        val randomId = generateRandomId(context)
        val userId = config.userInfo.userId ?: ""
        val userType = config.userInfo.userType ?: ""
        // A null label list gives "[]", and null entries are dropped.
        val userLabels = config.userInfo.userLabels?.filterNotNull()?.joinToString(",", "[", "]") ?: "[]"
        val userRegisterTime = config.userInfo.userRegisterTime ?: ""
        val userRegisterVersion = config.userInfo.userRegisterVersion ?: ""
        // An empty configured version falls back to DeviceInfo.getAppVersion.
        val appVersion = config.appInfo.appVersion.takeIf { it.isNotEmpty() } ?: DeviceInfo.getAppVersion(context)
        val appChannel = config.appInfo.appChannel
        val lang = config.appInfo.lang
        val deviceType = config.appInfo.deviceType
        val ip = IpAddressUtil.getIpAddress(context)
        val network = DeviceInfo.getNetworkType(context)
        val operators = OperatorInfo.getOperator(context)

        val baseMap = mutableMapOf<String, String>()
        // A null config base map adds nothing. Null values become "".
        baseMap.putAll(config.baseMap?.mapValues { it.value ?: "" } ?: mutableMapOf())

        // City, longitude and latitude are reset to "" here. The merged base map keeps entries
        // added earlier through addBaseInfo.
        commonData = commonData.toBuilder()
            .setAppKey(appKey)
            .setDevice(deviceName)
            .setDeviceId(deviceId)
            .setDeviceIdV2(deviceIdV2)
            .setDeviceType(deviceType)
            .setSystem("android")
            .setSystemVersion(systemVersion)
            .setRandomId(randomId)
            .setUserId(userId)
            .setUserType(userType)
            .setUserLabels(userLabels)
            .setUserRegisterTime(userRegisterTime)
            .setUserRegisterVersion(userRegisterVersion)
            .setAppVersion(appVersion)
            .setAppChannel(appChannel)
            .setLang(lang)
            .setCityAddr("")
            .setLongitude("")
            .setLatitude("")
            .setIp(ip)
            .setNetwork(network)
            .setOperators(operators)
            .setSdkVersion("3.0.0")
            .putAllBaseMap(baseMap)
            .build()
    }

    /**
     * 移除用户标签
     * @param userLabels 要移除的标签
     */
    fun removeUserLabels(vararg userLabels: String?) {
        val currentLabels = commonData.userLabels
            .replace("[", "")
            .replace("]", "")
            .split(",")
            .toMutableList()
        
        // removeAll deletes every occurrence of each given label. Example: "[a,b,c]" with
        // removeUserLabels("b") becomes "[a,c]".
        currentLabels.removeAll(userLabels.toList())
        
        val formattedLabels = currentLabels
            .filter { it.isNotEmpty() }
            .joinToString(",", "[", "]")
        
        commonData = commonData.toBuilder()
            .setUserLabels(formattedLabels)
            .build()
    }

    /**
     * 设置位置信息
     * @param country 国家
     * @param province 省份
     * @param city 城市
     * @param district 区县
     * @param address 详细地址
     * @param longitude 经度
     * @param latitude 纬度
     */
    fun setLocation(
        country: String = "",
        province: String = "",
        city: String = "",
        district: String = "",
        address: String = "",
        longitude: String = "",
        latitude: String = ""
    ) {
        // Only non-empty parts are joined. For example, country "X", an empty province and city
        // "Y" give "X,Y".
        val cityAddr = listOf(country, province, city, district, address)
            .filter { it.isNotEmpty() }
            .joinToString(",")
        
        // Longitude and latitude are always overwritten, so leaving them at their defaults clears
        // them.
        commonData = commonData.toBuilder()
            .setCityAddr(cityAddr)
            .setLongitude(longitude)
            .setLatitude(latitude)
            .build()
    }

    /**
     * 设置用户信息
     * @param userId 用户ID
     * @param userType 用户类型
     * @param userRegisterTime 用户注册时间
     * @param userRegisterVersion 用户注册版本
     * @param userLabels 用户标签
     */
    fun setUserInfo(
        userId: String = "",
        userType: String = "",
        userRegisterTime: String = "",
        userRegisterVersion: String = "",
        userLabels: MutableList<String?> = ArrayList()
    ) {
        // Each field changes only when its argument is non-empty, so empty defaults keep the
        // current values. To clear these fields, use resetUserInfo.
        val builder = commonData.toBuilder()
        
        if (userId.isNotEmpty()) {
            builder.setUserId(userId)
        }
        
        if (userType.isNotEmpty()) {
            builder.setUserType(userType)
        }
        
        if (userRegisterTime.isNotEmpty()) {
            builder.setUserRegisterTime(userRegisterTime)
        }
        
        if (userRegisterVersion.isNotEmpty()) {
            builder.setUserRegisterVersion(userRegisterVersion)
        }
        
        if (userLabels.isNotEmpty()) {
            // New labels are merged with the stored ones, not swapped in, using the same parse and
            // rebuild as addUserLabels.
            val currentLabels = builder.userLabels
                .replace("[", "")
                .replace("]", "")
                .split(",")
                .toMutableList()
            
            currentLabels.addAll(userLabels.filterNotNull().filter { it !in currentLabels })
            
            val formattedLabels = currentLabels
                .filter { it.isNotEmpty() }
                .joinToString(",", "[", "]")
            
            builder.setUserLabels(formattedLabels)
        }
        
        commonData = builder.build()
    }
    
    /**
     * 刷新随机ID
     * @param context 上下文
     */
    fun refreshRandomId(context: Context) {
        // Replaces only the random id, using a fresh clock value with the device id appended.
        commonData = commonData.toBuilder()
            .setRandomId(generateRandomId(context))
            .build()
    }
}
