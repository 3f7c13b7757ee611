/*
 * Keeps custom events in a local table until they are sent. init must run first: it creates the
 * DAO and sends any stored records as one batch. reportEvent builds a protobuf event, stores it
 * Base64-encoded, then sends it alone. A record is removed only from a success callback, so failed
 * sends stay for the next init.
 */
package net.obrinex.bigdatasdk.manager

import android.content.Context
import android.util.Base64
import net.obrinex.bigdatasdk.common.DataType
import net.obrinex.bigdatasdk.proto.ProbeSdk
import bigdata.core.internal.report.ReportSender
import app.common.CommonInfoManager
import probe.sdk.core.db.ReportDao
import probe.sdk.core.model.ReportRecord
import app.storage.Logger2 as Logger
import app.util3.logTag
import app.util3.toJsonString

object CustomDataManager {

    /**
     * Null until init; every use goes through ?., so before init reportEvent still sends but
     * neither stores nor deletes records.
     */
    private var dbDao: ReportDao? = null

    fun init(context: Context) {
        dbDao = ReportDao(context, DataType.CUSTOM)
        uploadDbCustomData()
    }

    fun reportEvent(eventType: String, extDataMap: MutableMap<String, String?>) {
        val commonInfo = CommonInfoManager.commonData
        // Missing values are reported as empty strings
        val dataMap = extDataMap.map { (key, value) -> key to (value ?: "") }.toMap()
        val customerSequence = ProbeSdk.PBCustomerSequence.newBuilder()
            .setCommonInfo(commonInfo)
            .setEventType(eventType)
            .setClientTime(System.currentTimeMillis())
            .putAllDataMap(dataMap)
            .build()

        Logger.debug(logTag, "上报的自定义数据:\n${customerSequence.toJsonString()}")

        val reportRecord = ReportRecord(System.currentTimeMillis().toString(), String(Base64.encode(customerSequence.toByteArray(), Base64.DEFAULT)))
        // Stored before sending so that a failed send leaves the record for the next batch at
        // init.
        dbDao?.insertRecord(reportRecord)
        uploadRecord(reportRecord)
    }

    private fun uploadRecord(record: ReportRecord) {
        ReportSender.send(DataType.CUSTOM, record.data, false, {
            // Only this record is removed; on failure it stays in the table.
            dbDao?.deleteRecord(record)
            Logger.info(logTag, "自定义数据上报成功")
        }, {
            Logger.info(logTag, "自定义数据上报失败:${it?.message}")
        })
    }

    // Sends all locally stored records as one batch and removes them once sent
    private fun uploadDbCustomData() {
        val records = dbDao?.loadRecords()
        if (records.isNullOrEmpty()) {
            return
        }

        // Each stored string is decoded back into a message so the batch can be sent as one
        // PBCustomerSequenceList.
        val dataList = records.map { ProbeSdk.PBCustomerSequence.parseFrom(Base64.decode(it.data, Base64.DEFAULT)) }
        val sequenceList = ProbeSdk.PBCustomerSequenceList.newBuilder()
            .addAllDataList(dataList)
            .build()

        Logger.debug(logTag, "上报的本地批量自定义事件数据:\n${sequenceList.toJsonString()}")

        val data = String(Base64.encode(sequenceList.toByteArray(), Base64.DEFAULT))
        ReportSender.send(DataType.CUSTOM, data, true, {
            // Deletes only the records loaded above; records inserted after the load stay stored.
            dbDao?.deleteRecords(records)
            Logger.info(logTag, "本地批量自定义事件数据上报成功")
        }, {
            Logger.info(logTag, "本地批量自定义事件数据上报失败:${it?.message}")
        })
    }

}
