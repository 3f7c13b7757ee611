package common.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiResult<T>(
        @SerializedName("code")
        var statusCode: String?,
        @SerializedName("message")
        val statusDesc: String?,
        @SerializedName("data")
        private val data: T?
) {

    // Returns the payload for status code "1000", otherwise throws with the server's code and message.
    fun apiData(): T? {
        // A null code compares unequal and throws; success can still return null data.
        if (statusCode.equals("1000")) return data
        // Null or non-numeric codes become -1.
        throw ApiException(statusCode?.toIntOrNull() ?: -1, statusDesc ?: "")
    }
}
