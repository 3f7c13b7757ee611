/*
 * Fetches cloud emoji suggestions for the given form data and hands the sorted items to the caller
 * on the main thread. The call is stored in NetUtils, read back and run synchronously. A 200 body
 * is Base64-decoded, decrypted by IMCoreService and parsed into EmojiCloudData. Its predictions
 * become JavaUserLxItem objects, which are ordered by the native sort.
 */
package com.jalnodor.client.pinyin.net

import android.util.Base64
import app.net.NetworkClients
import app.network.api.InputApiService
import app.storage.Logger2 as AppLog
import app.storage.Logger2
import com.jalnodor.client.pinyin.data.EmojiCloudData
import com.google.gson.Gson
import com.lib.imcoreso.JavaUserLxItem
import com.lib.pinyincore.IMCoreService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchEmojiThinkData(
    formData: Map<String, Any>,
    resultCallback: NetUtils.ResultCallback
) {
    // 构造请求体
    val emojiRequestCall = NetUtils.buildRequestBody(formData).let { requestBody ->
        NetworkClients.instance.retrofitThink.create(InputApiService::class.java)
            .cloudBqPredict(requestBody)
    }
    NetUtils.setEmojiThinkCall(emojiRequestCall)

    // 执行请求,获得数据
    NetUtils.getEmojiThinkCall()?.execute()?.let {
        // Non-200 responses and empty bodies skip the callback entirely.
        if (it.code() == 200) {
            val get: String? = it.body()?.string()
            get?.let {
                Logger2.log("CloudFetchHelper", it)
                val result = Base64.decode(it.toByteArray(), Base64.NO_WRAP)
                //得到解密之后的数据
                val emojiData = IMCoreService.decryptCloudData(result)
                Logger2.log(
                    "CloudFetchHelper",
                    "getEmojiData=$emojiData get data${System.currentTimeMillis()}"
                )
                // 用 Gson 解析
                val emojiCloudData =
                    Gson().fromJson<EmojiCloudData>(emojiData, EmojiCloudData::class.java)
                // This stays empty when there are no predictions, or when building or sorting
                // fails before a value is assigned.
                var items = listOf<JavaUserLxItem>()
                try {
                    var emojiSize = emojiCloudData.data.predict.size
                    val unsortedItems = emojiCloudData.data.predict.mapIndexed { _, predict ->
                                JavaUserLxItem(
                                    emojiCloudData.data.baseurl,
                                    predict.path,
                                    predict.releidx
                                )
                            }.toTypedArray()
                    // An empty prediction list skips the native sort, so the callback receives an
                    // empty list.
                    if (emojiSize != 0) {
                        items = IMCoreService.EmojiThinkDatalizedSort(unsortedItems).toList()
                        for (index in items.indices) {
                            // Each sorted item is given the response's baseurl again, so every
                            // delivered item carries it whatever the sort returned.
                            items[index].baseurl = (emojiCloudData.data.baseurl)
                        }
                    }
                } catch (e: Exception) {
                    // The exception is swallowed, and the callback below still runs with the
                    // current items.
                    AppLog.error("组装表情联想数据失败,返回空数据")
                }
                withContext(Dispatchers.Main) {
                    // This runs for every handled 200 body, even when the list is empty, so the
                    // caller can clear old suggestions.
                    resultCallback.onResult(items)
                }
            }
        }
    }
}
