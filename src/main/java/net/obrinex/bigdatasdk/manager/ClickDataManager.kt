/*
 * Builds one click message per onClickEvent call, with the shared common info and the client time,
 * and hands it to report, which stores it and uploads it at once.
 */
package net.obrinex.bigdatasdk.manager

import app.common.CommonInfoManager
import net.obrinex.bigdatasdk.common.DataType
import net.obrinex.bigdatasdk.proto.ProbeSdk

/** Click events, each sent at once. */
object ClickDataManager : BaseDataManager(DataType.CLICK) {

    fun onClickEvent(
        pageId: String, eventId: String, eventType: String, targetId: String, targetName: String,
        targetType: String, extDataMap: MutableMap<String, String?>
    ) {
        // Null values in extDataMap are sent as empty strings, since protobuf map fields take no
        // nulls.
        report(
            ProbeSdk.PBClickSequence.newBuilder()
                .setCommonInfo(CommonInfoManager.commonData)
                .setPageId(pageId).setEventId(eventId).setEventType(eventType)
                .setTargetId(targetId).setTargetName(targetName).setTargetType(targetType)
                .setClientTime(System.currentTimeMillis())
                .putAllDataMap(extDataMap.mapValues { it.value ?: "" })
                .build()
        )
    }
}
