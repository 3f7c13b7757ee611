/*
 * Stores, deletes and loads event records of one DataType in a single SQLite table shared by all
 * kinds, told apart by the type column. One DbHelper serves every ReportDao in the process, and
 * records are read back oldest first by row id.
 */
package probe.sdk.core.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import net.obrinex.bigdatasdk.common.DataType
import probe.sdk.core.model.ReportRecord

/**
 * Events of one DataType kept in SQLite until their upload succeeds.
 */
class ReportDao(context: Context, private val dataType: DataType) {

    /**
     * Process-wide helper built on the application context, so a DAO holds no reference to an
     * activity.
     */
    private val helper = DbHelper.get(context)

    fun insertRecord(record: ReportRecord) {
        val values = ContentValues()
        values.put(COLUMN_TYPE, dataType.value)
        values.put(COLUMN_RECORD_ID, record.id)
        values.put(COLUMN_DATA, record.data)
        helper.writableDatabase.insert(TABLE, null, values)
    }

    fun deleteRecord(record: ReportRecord) {
        // Type, id and data must all match, so a record with the same millisecond id but other
        // data stays.
        helper.writableDatabase.delete(
            TABLE, "$COLUMN_TYPE = ? AND $COLUMN_RECORD_ID = ? AND $COLUMN_DATA = ?",
            arrayOf(dataType.value, record.id, record.data)
        )
    }

    fun deleteRecords(records: List<ReportRecord>) {
        val db = helper.writableDatabase
        // One transaction makes the batch delete all or nothing.
        db.beginTransaction()
        try {
            records.forEach { deleteRecord(it) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun loadRecords(): List<ReportRecord>? {
        // The cursor is closed by use; no rows gives an empty list.
        helper.readableDatabase.query(
            TABLE, arrayOf(COLUMN_RECORD_ID, COLUMN_DATA), "$COLUMN_TYPE = ?", arrayOf(dataType.value),
            null, null, "$COLUMN_ROW_ID ASC"
        ).use { cursor ->
            val records = ArrayList<ReportRecord>()
            while (cursor.moveToNext()) {
                records.add(ReportRecord(cursor.getString(0), cursor.getString(1)))
            }
            return records
        }
    }

    private class DbHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // AUTOINCREMENT row ids keep insertion order, which loadRecords sorts by.
            db.execSQL(
                "CREATE TABLE $TABLE ($COLUMN_ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "$COLUMN_TYPE TEXT NOT NULL, $COLUMN_RECORD_ID TEXT NOT NULL, $COLUMN_DATA TEXT NOT NULL)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

        companion object {
            @Volatile
            private var instance: DbHelper? = null

            /**
             * Double-checked locking on the volatile instance creates the helper once even when
             * several threads call get together.
             */
            fun get(context: Context): DbHelper = instance ?: synchronized(this) {
                instance ?: DbHelper(context.applicationContext).also { instance = it }
            }
        }
    }

    companion object {
        private const val DB_NAME = "probe_report.db"
        private const val TABLE = "report_record"
        private const val COLUMN_ROW_ID = "_id"
        private const val COLUMN_TYPE = "type"
        private const val COLUMN_RECORD_ID = "record_id"
        private const val COLUMN_DATA = "data"
    }
}
