/*
 * Requests a translation of text between the two languages and hands the result to callback on the
 * main dispatcher.
 */
package com.jalnodor.client.pinyin.net

import com.jalnodor.client.pinyin.data.TransModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchTrans(text: String, sourceLang: String, targetLang: String, callback: (TransModel) -> Unit) {
	val service = NetUtils.inputApiService()
	val apiResult = service.translate(text, sourceLang, targetLang)
	val transModel = apiResult.apiData()
	// When the result is null, callback never runs.
	if (transModel != null) {
		withContext(Dispatchers.Main) {
			callback.invoke(transModel)
		}
	}
}
