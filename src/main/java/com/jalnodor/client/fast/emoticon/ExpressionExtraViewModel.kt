/*
 * Fetches a page of extra emoji packs and marks those already present in the locally cached
 * download list before handing them on. The fetch result goes first to the ListCallback and then
 * to ExpressionMoreList, and the optional method runs after the success block and after each of
 * the other three lambdas passed to launch. Index updates and sync requests are sent without
 * reading their responses.
 */
package com.jalnodor.client.fast.emoticon

import androidx.lifecycle.MutableLiveData
import app.storage.Logger2 as AppLog
import app.storage.ObjectCache
import app.net.ListCallback
import com.jalnodor.client.fast.api.domain.Emoji
import com.jalnodor.client.fast.api.domain.ExpressionMoreListData
import com.jalnodor.client.fast.base.BaseViewModel

class ExpressionExtraViewModel : BaseViewModel() {


    fun getCountIndexUp(type: Int, id: Int) {
        // Fire-and-forget request whose response is ignored.
        launch({ apiService.updateIndex(type, id) })
    }

    /**
     * 表情列表
     */
    val ExpressionMoreList = MutableLiveData<ExpressionMoreListData>()

    /**
     * 调用更多的查询
     */
    fun getExpressionMoreList(
        method: (() -> Unit)? = null,
        mDataCallback: ListCallback<Emoji>,
        page: Int,
        id: Int,
    ) {
        launch({
            val data = apiService.getMoreEmojis(page, id).apiData()
            val result = data?.data
            try {
                // Cached emojis are keyed by id, so a duplicate id keeps the later list entry.
                val resultListTem: MutableMap<Int, Emoji> = HashMap<Int, Emoji>()
                val cacheList: List<Emoji> = ObjectCache.getList<Emoji>(
                    "expression_current_download_list",
                    Emoji::class.java
                )
                //缓存表情
                for (i in 0 until cacheList.size) {
                    resultListTem[cacheList[i].id] = cacheList[i]
                }
                val resultListData: MutableMap<Int, Emoji> = HashMap<Int, Emoji>()
                if (result != null) {
                    result.forEachIndexed { index, emoji ->
                        emoji.position = index
                        resultListData[result[index].id] = emoji
                    }
                    // Both branches mark the same set, the result ids that also appear in the
                    // cache. For example, result ids [5, 7] with cached [7] set result[1].isAdded.
                    if (resultListData.size >= resultListTem.size) {
                        for ((key, value) in resultListData) {
                            val bean = resultListTem[key] ?: Emoji()
                            if (value.id == bean.id) {
                                result[value.position].isAdded =(true)
                            }
                        }
                    } else {
                        for ((key, value) in resultListTem) {
                            val bean = resultListData[key] ?: Emoji()
                            if (value.id == bean.id) {
                                result[bean.position].isAdded =(true)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // If the comparison fails, the result is still delivered, with whatever marks were
                // set before the failure.
                AppLog.logError("对比查询异常,返回未处理数据")
            }
            // A null payload is reported as an empty list.
            mDataCallback.onResult(result ?: ArrayList())
            ExpressionMoreList.value = data
            method?.invoke()
        }, {
            mDataCallback.onStart()
            method?.invoke()
        }, {
            mDataCallback.onFinish()
            method?.invoke()
        }, {
            mDataCallback.onFinish()
            method?.invoke()
        })
    }

    /**
     * 同步表情
     */
    fun getExpressionSync(id: Int, memberId: Int) {
        launch({ apiService.syncEmoji(id, memberId).apiData() })
    }
}
