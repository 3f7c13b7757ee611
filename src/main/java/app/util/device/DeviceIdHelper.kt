/*
 * Returns a device id, preferring the value saved in private shared preferences, then one read
 * from sibling apps' content providers, and finally a new random UUID. Whatever id is found or
 * generated is written back to preferences, so later calls return it directly.
 */
package app.util.device

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import java.util.UUID

object DeviceIdHelper {

    // shared preferences

    const val DEVICE_ID_SP = "device_id_sp_file"

    const val DEVICE_ID_KEY = "device_id_key"

    // query

    private const val DEVICE_ID_COLUMN_INDEX = 0

    private val BROTHER_APP_AUTHORITIES = arrayOf(
            "app1.example",
            "app2.example",
            "app3.example",
            "app4.example",
            "app5.example",
            "app6.example",
            "app7.example",
            "app8.example",
            "app9.example",
            "app10.example",
            "app11.example"
    )


    /**
     * Queries each authority in order and returns the first non-empty string from column 0 of the
     * first row, or null if none answers.
     */
    private fun queryBrotherAppDeviceId(context: Context): String? {
        for (otherAppAuth in BROTHER_APP_AUTHORITIES) {
            val uri = Uri.parse("content://$otherAppAuth/")
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            // A null or empty cursor skips to the next authority.
            if (cursor != null && cursor.moveToFirst()) {
                val deviceId = cursor.getString(DEVICE_ID_COLUMN_INDEX)
                if (!TextUtils.isEmpty(deviceId)) {
                    cursor.close()
                    return deviceId
                }
            }
            cursor?.close()
        }
        return null
    }

    fun getDeviceId(context: Context): String {
        var deviceId = context.getSharedPreferences(DEVICE_ID_SP, Context.MODE_PRIVATE)
                .getString(DEVICE_ID_KEY, "")
        if (deviceId.isNullOrEmpty()) {
            // fall back to a device id shared by the sibling apps
            deviceId = queryBrotherAppDeviceId(context)
            if (deviceId.isNullOrEmpty()) {
                // Dashes are removed, giving a 32-character hex string.
                deviceId = UUID.randomUUID().toString().replace("-", "")
                context.getSharedPreferences(DEVICE_ID_SP, Context.MODE_PRIVATE)
                        .edit().putString(DEVICE_ID_KEY, deviceId)
                        .apply()
            } else {
                // A borrowed id is saved too, so later calls skip the provider queries.
                context.getSharedPreferences(DEVICE_ID_SP, Context.MODE_PRIVATE)
                        .edit().putString(DEVICE_ID_KEY, deviceId)
                        .apply()
            }
        }
        return deviceId
    }

}
