/*
 * Requests cloud predictions for the given map and passes them to the input engine. A Retrofit
 * call is stored in NetUtils, read back and executed. A 200 body is Base64-decoded, decrypted by
 * IMCoreService and parsed into CandiCloudData, and each candidate is converted to the engine's
 * JavaCloudWwData form before setCloudWwResult.
 */
package com.jalnodor.client.pinyin.net

import android.util.Base64
import app.net.NetworkClients
import app.network.api.InputApiService
import app.storage.Logger2
import com.jalnodor.client.pinyin.PinyinIME
import com.jalnodor.client.pinyin.data.CandiCloudData
import com.lib.imcoreso.JavaCloudWwData
import com.lib.imcoreso.JavaCloudWwItem
import com.lib.pinyincore.IMCoreService
import com.google.gson.Gson

suspend fun fetchThinkData(map: Map<String, String>) {
    val requestBody = NetUtils.buildThinkRequestBody(map)
    NetUtils.setThinkCall(
        NetworkClients.instance.retrofitThink.create(
            InputApiService::class.java
        ).cloudWwPredict(
            requestBody
        )
    )
    val call = NetUtils.getThinkCall()
    // execute() is synchronous, so this blocks the calling thread until a response arrives; a null
    // call skips everything.
    val response = call?.execute()
    // Any status other than 200, or a missing body, is dropped silently.
    if (response != null && response.code() == 200) {
        val responseBody = response.body()
        val dataString = responseBody?.string()
        if (dataString != null) {
            Logger2.log("CloudFetchHelper", dataString)
            val base64 = Base64.decode(dataString.toByteArray(), Base64.NO_WRAP)
            val jsonStr = IMCoreService.decryptCloudData(base64)
            Logger2.log(
                "CloudFetchHelper",
                "getThinkData=" + jsonStr + " get data" + System.currentTimeMillis()
            )
            val cloudData = Gson().fromJson(jsonStr, CandiCloudData::class.java)
            // reportCount goes up by one for each response that has at least one candidate, not
            // once per candidate.
            if (cloudData.data.candidates.isNotEmpty()) {
                PinyinIME.getInstance().reportCount++
                val cloudWwDatas: MutableList<JavaCloudWwData> = mutableListOf()
                // Each candidate becomes one entry, with input as the preceding text and one item
                // per predict in order; for example, two candidates with three predictions each
                // give two entries of three items.
                for (c in cloudData.data.candidates) {
                    val cloudWwData = JavaCloudWwData()
                    cloudWwData.m_precedingText = c.input
                    val cloudWwItems: MutableList<JavaCloudWwItem> = mutableListOf()
                    for (p in c.predict) {
                        cloudWwItems.add(JavaCloudWwItem(p.text, p.freq))
                    }
                    cloudWwData.m_itemArr = cloudWwItems.toTypedArray()
                    cloudWwDatas.add(cloudWwData)
                }
                // All entries go over in one array, and the returned result is only logged.
                val result =
                    IMCoreService.setCloudWwResult(cloudWwDatas.toTypedArray())
                Logger2.log(
                    "CloudFetchHelper",
                    "getThinkData isResult=$result end" + System.currentTimeMillis()
                )
            }
        }
    }
}
