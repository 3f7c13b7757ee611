/*
 * Turns each onErrorEvent call into one error message with the common info and client time, stored
 * and uploaded at once through report; null extra values are sent as empty strings.
 */
package net.obrinex.bigdatasdk.manager

import app.common.CommonInfoManager
import net.obrinex.bigdatasdk.common.DataType
import net.obrinex.bigdatasdk.proto.ProbeSdk

/** Fault events, each sent at once. */
object ErrorDataManager : BaseDataManager(DataType.ERROR) {

    fun onErrorEvent(errorType: String, errorCode: String, errorDesc: String, extDataMap: MutableMap<String, String?>) {
        report(
            ProbeSdk.PBErrorSequence.newBuilder()
                .setCommonInfo(CommonInfoManager.commonData)
                .setErrorType(errorType).setErrorCode(errorCode).setErrorDesc(errorDesc)
                .setClientTime(System.currentTimeMillis())
                .putAllDataMap(extDataMap.mapValues { it.value ?: "" })
                .build()
        )
    }
}
