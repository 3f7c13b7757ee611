package com.jalnodor.client.pinyin.net

import android.content.Context
import android.util.Base64
import app.net.NetworkClients
import app.network.api.InputApiService
import com.google.gson.Gson
import com.lib.pinyincore.IMCoreService
import common.lib.report.KeyRecordTracker
import common.support.model.response.ResultImeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import speech.helper.SpeechHelper

/**
 * The keyboard's network helpers: the API services, the bodies of the cloud ("think") requests
 * (JSON encrypted by the engine, then Base64), the running think calls, tips and small reports.
 */
object NetUtils {
    private const val TAG = "NetUtils"

    /** The speech SDK's app id, handed to iFlytek with the library file the IME config names. */
    private const val SPEECH_APP_ID = "jalnodor"

    fun interface ResultCallback {
        fun onResult(data: Any?)
    }

    private var requestCounter = 0
    private var thinkCall: Call<ResponseBody>? = null
    private var completionCall: Call<ResponseBody>? = null
    private var emojiThinkCall: Call<ResponseBody>? = null

    fun getLogTag(): String = TAG

    fun getApiService(): InputApiService = inputApiService()

    fun inputApiService(): InputApiService = NetworkClients.instance.retrofit.create(InputApiService::class.java)

    /** Cancels the think calls still running, so the config answer is not queued behind them. */
    fun prepareConfigRequest() {
        thinkCall?.cancel()
        completionCall?.cancel()
        emojiThinkCall?.cancel()
    }

    fun lastRequestCounter(): Int = requestCounter

    /** Body of a completion or emoji-think request; each carries a new requestCounter. */
    fun buildRequestBody(form: Map<String, Any>): RequestBody {
        val map = HashMap(form)
        map["requestCounter"] = ++requestCounter
        return encrypt(Gson().toJson(map))
    }

    fun buildThinkRequestBody(form: Map<String, String>): RequestBody = encrypt(Gson().toJson(form))

    private fun encrypt(json: String): RequestBody =
        Base64.encodeToString(IMCoreService.encryptCloudPostData(json), Base64.NO_WRAP)
            .toRequestBody("text/plain".toMediaType())

    fun setThinkCall(call: Call<ResponseBody>?) { thinkCall = call }
    fun getThinkCall(): Call<ResponseBody>? = thinkCall
    fun setCompletionCall(call: Call<ResponseBody>?) { completionCall = call }
    fun getCompletionCall(): Call<ResponseBody>? = completionCall
    fun setEmojiThinkCall(call: Call<ResponseBody>?) { emojiThinkCall = call }
    fun getEmojiThinkCall(): Call<ResponseBody>? = emojiThinkCall

    /** The keyboard's config, then the IME config, which is decrypted with the config's key. */
    suspend fun fetchConfigs(context: Context) {
        fetchConfig()
        fetchImeConfig(context)
    }

    /** Starts iFlytek with the speech library file that the IME config downloaded. */
    fun applyImeConfig(context: Context, config: ResultImeConfig, fileName: String) {
        SpeechHelper.getInstance().initUtility(context.applicationContext, fileName, SPEECH_APP_ID)
    }

    /** Fetches the tip (api/v1/tip/get) and hands its data to the callback on the main thread. */
    fun requestTips(showNow: Boolean, callback: ResultCallback) {
        GlobalScope.launch(Dispatchers.IO) {
            val data = runCatching { inputApiService().getTips().apiData()?.data }.getOrNull()
            if (showNow && data != null) withContext(Dispatchers.Main) { callback.onResult(data) }
        }
    }

    /** A keyboard setting change (key sound / vibration on "1" or off "2") for the analytics. */
    fun report(key: String, value: String) {
        KeyRecordTracker.reportSoundClick(value, key)
    }
}
