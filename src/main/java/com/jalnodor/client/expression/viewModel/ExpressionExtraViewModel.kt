/*
 * Fetches one page of emoji packs from the keyboard API, marks each pack that also appears in the
 * locally cached download list as added, then passes the list to the callback and publishes the
 * whole response through ExpressionList. Matching is done by id through two maps. A second method
 * sends a sync request for a single emoji.
 */
package com.jalnodor.client.expression.viewModel

import androidx.lifecycle.MutableLiveData
import app.net.ListCallback
import app.storage.Logger2 as AppLog
import app.storage.ObjectCache
import com.jalnodor.client.pinyin.base.BaseKeyBoardViewModel
import com.jalnodor.client.fast.api.domain.Emoji
import com.jalnodor.client.fast.api.domain.ExpressionMoreListData

class ExpressionExtraViewModel : BaseKeyBoardViewModel() {
    val ExpressionList: MutableLiveData<ExpressionMoreListData> = MutableLiveData()

    /**
     * The optional method is invoked in each of the four lambdas passed to launch, whichever path
     * runs.
     */
    fun getExpressionMoreList(method: (() -> Unit)? = null, mDataCallback: ListCallback<Emoji>, page: Int) {
        launch(
            {
                val response = apiService.getEmojiKeyboard(page).apiData()
                val data = response?.data
                try {
                    //下载列表
                    val currentEmoji = mutableMapOf<Int, Emoji>()
                    val expressionEmoji = ObjectCache.getList("expression_current_download_list", Emoji::class.java)
                    for (i in expressionEmoji.indices) {
                        // Cached downloads are keyed by id, so a duplicate id keeps only its last
                        // entry.
                        currentEmoji[expressionEmoji[i].id] = expressionEmoji[i]
                    }

                    //接口数据列表
                    val fetchedById = mutableMapOf<Int, Emoji>()
                    if (data != null) {
                        for (i in data.indices) {
                            // Storing the index lets a match found through the id map be written
                            // back to the same element of data.
                            data[i].position = i
                            fetchedById[data[i].id] = data[i]
                        }

                        // Both branches mark the packs whose id is in both maps; only the map that
                        // is looped over changes. For example, 20 fetched and 3 cached loops over
                        // the 20 fetched.
                        if (fetchedById.size >= currentEmoji.size) {//更新列表的枚举
                            for ((key, value) in fetchedById) {
                                val tempEmoji = currentEmoji[key] ?: Emoji()
                                if (value.id == tempEmoji.id) data[value.position].isAdded = true
                            }
                        }
                        else {//下载列表的枚举
                            for ((key, value) in currentEmoji) {
                                val tempEmoji = fetchedById[key] ?: Emoji()
                                if (value.id == tempEmoji.id) data[tempEmoji.position].isAdded = true
                            }
                        }
                    }
                }catch (e:Exception){
                    // A failed comparison is only logged, and data is still returned with whatever
                    // marks were already set.
                    AppLog.d("对比查询异常,返回未处理数据")
                }

                // A null page becomes an empty list, so the callback never receives null.
                mDataCallback.onResult(data ?: arrayListOf())
                ExpressionList.value = response
                method?.invoke()
            },
            { _ ->
                mDataCallback.onStart()
                method?.invoke()
            },
            { _ ->
                mDataCallback.onFinish()
                method?.invoke()
            },
            {
                mDataCallback.onFinish()
                method?.invoke()
            }
        )
    }

    /**
     * 同步 表情
     */
    fun getExpressionSync(id: Int,member_id:Int) {
        // The sync result is not read.
        launch({ apiService.syncEmoji(id,member_id).apiData() })
    }
}
