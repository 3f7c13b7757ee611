package net.obrinex.bigdatasdk.manager

import android.content.Context
import app.storage.Logger2
import app.util3.encodeToBase64
import app.util3.logTag
import app.util3.toJsonString
import bigdata.core.internal.report.ReportSender
import com.google.protobuf.Message
import net.obrinex.bigdatasdk.common.DataType
import probe.sdk.core.db.ReportDao
import probe.sdk.core.model.ReportRecord

/**
 * The store-then-send pattern of CustomDataManager for the other event kinds: each event is kept
 * in ReportDao until ReportSender delivers it; init sends what an earlier run left behind, each
 * record flagged as batch when the manager's records are lists.
 */
abstract class BaseDataManager(private val dataType: DataType, private val isBatch: Boolean = false) {

    private var dbDao: ReportDao? = null

    open fun init(context: Context) {
        dbDao = ReportDao(context, dataType)
        dbDao?.loadRecords()?.forEach { upload(it, isBatch) }
    }

    protected fun report(message: Message) {
        Logger2.debug(logTag, "上报的${dataType.value}数据:\n${message.toJsonString()}")
        val record = ReportRecord(System.currentTimeMillis().toString(), message.toByteArray().encodeToBase64())
        dbDao?.insertRecord(record)
        upload(record, isBatch)
    }

    private fun upload(record: ReportRecord, isBatch: Boolean) {
        ReportSender.send(dataType, record.data, isBatch, {
            dbDao?.deleteRecord(record)
        }, {
            Logger2.info(logTag, "${dataType.value}数据上报失败:${it?.message}")
        })
    }
}
