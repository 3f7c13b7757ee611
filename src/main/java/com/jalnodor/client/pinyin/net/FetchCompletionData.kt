/*
 * Requests cloud completion predictions for the current input and passes each new suggestion to
 * the caller. It builds the request from the form data and registers the call with NetUtils before
 * suspending on the response. Only a 200 response with a body is handled: the body is
 * Base64-decoded, decrypted by IMCoreService and parsed into CompletionCloudData. Results are used
 * only when their request counter matches NetUtils' latest counter, so replies to older keystrokes
 * are dropped. Callbacks run on the main thread.
 */
package com.jalnodor.client.pinyin.net

import android.util.Base64
import app.net.NetworkClients
import app.network.api.InputApiService
import app.storage.Logger2
import com.jalnodor.client.pinyin.PinyinIME
import com.jalnodor.client.pinyin.data.CompletionCloudData
import com.google.gson.Gson
import com.lib.pinyincore.IMCoreService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

/**
 * Waits for the HTTP call without blocking; cancelling the coroutine cancels the call.
 */
suspend fun fetchCompletionData(formData: Map<String, Any>, resultCallback: NetUtils.ResultCallback) {
    val completionRequestCall = NetUtils.buildRequestBody(formData).let { requestBody ->
        NetworkClients.instance.retrofitThink.create(InputApiService::class.java).cloudWwBuQuan(requestBody)
    }
    // Registering the call lets NetUtils reach this in-flight request while the coroutine is
    // suspended below.
    NetUtils.setCompletionCall(completionRequestCall)

    completionRequestCall.awaitResponse().let {
        // Non-200 responses and empty bodies end the function without a callback or log.
        if (it.code() == 200) {
            val get: String? = it.body()?.string()
            get?.let {responseString ->
                Logger2.log("CloudFetchHelper",responseString)
                // Decoding, decryption or JSON errors are not caught here and propagate to the
                // caller's coroutine.
                val result = Base64.decode(responseString.toByteArray(), Base64.NO_WRAP)
                val completionData = IMCoreService.decryptCloudData(result)
                val data  = Gson().fromJson<CompletionCloudData>(completionData, CompletionCloudData::class.java)
                Logger2.log("CloudFetchHelper", "getCompletionData=$completionData get data $data") //得到解密之后的数据
                // Both checks must pass. For example, if the latest counter is 7 and this reply
                // carries 6, the reply is only logged.
                if(data.data.requestCounter == NetUtils.lastRequestCounter() && data.data.predict.isNotEmpty()){
                    PinyinIME.getInstance().cloudCount++
                    withContext(Dispatchers.Main){
                        // Only the first four local candidates are compared. A cloud text matching
                        // the fifth local candidate is still delivered.
                        val locallyCandidates =
                            PinyinIME.getInstance().inputCandidate.candidates.take(4)
                        data.data.predict.forEach { one ->
                            val localMatch =
                                locallyCandidates.firstOrNull { it.m_text == one.text }
                            if (localMatch == null)
                                // The callback runs once per prediction that passes, so one
                                // response may produce several calls.
                                resultCallback.onResult(one.text)
                            else
                                Logger2.log("CloudFetchHelper","跟本地数据有重复，不处理")
                        }
                    }
                }else{
                    Logger2.log("CloudFetchHelper",
                        "requestCompletionTime=${NetUtils.lastRequestCounter()},resultTime=${data.data.requestCounter} 时间不一致或数据为空，不处理"
                    )
                }
            }
        }
    }
}
