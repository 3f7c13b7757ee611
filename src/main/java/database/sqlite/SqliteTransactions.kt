/*
 * Runs a block inside a transaction, committing only when the block returns normally.
 */
package database.sqlite

import android.database.sqlite.SQLiteDatabase

inline fun <T> SQLiteDatabase.transaction(
        exclusive: Boolean = true,
        body: SQLiteDatabase.() -> T
): T {
    if (exclusive) beginTransaction() else beginTransactionNonExclusive()
    return try {
        val result = body()
        // If the block throws, this is skipped, so endTransaction rolls back.
        setTransactionSuccessful()
        result
    } finally {
        endTransaction()
    }
}
