package com.jalnodor.client.fast.mine

import androidx.lifecycle.MutableLiveData
import app.net.ListCallback
import common.api.ApiResult
import com.jalnodor.client.fast.api.domain.Emoji
import com.jalnodor.client.fast.api.domain.ExpressionMoreListData
import com.jalnodor.client.fast.base.BaseViewModel

/**
 * 描述：我的-表情包页面model
 */
class MineExpressionViewModel : BaseViewModel() {

    /**
     * 表情收藏数据
     */
    val ExpressionCollectList: MutableLiveData<ExpressionMoreListData> =
        MutableLiveData<ExpressionMoreListData>()

    /**
     * 取消收藏表情包
     * @param successMethod 成功的回调
     * @param failMethod 失败的回调
     * @param id 要取消收藏的项目的ID
     */
    fun deleteExpressionCollect(
        successMethod: (() -> Unit)? = null,
        failMethod: (() -> Unit)? = null, id: Int
    ) {
        launch({
            apiService.deleteEmoji(id).apiData()
            // Runs only after deleteEmoji's apiData() returns. The same failMethod handles both of
            // the other outcomes.
            successMethod?.invoke()
        }, { failMethod?.invoke() }, { failMethod?.invoke() })
    }

    /**
     * 获取表情收藏数据
     * @param page Int
     * @param member_id Int
     * @param mDataCallback ListCallback<Emoji> 的实例
     */
    fun getExpressionCollectList(page: Int, member_id: Int, mDataCallback: ListCallback<Emoji>) {
        launch({
            val result =
                apiService.getMemberEmojis(page, member_id).apiData()
            // A null result or null data list becomes an empty list, so onResult is always called
            // with a non-null list.
            val data: MutableList<Emoji> = result?.data
                ?: mutableListOf()
            mDataCallback.onResult(data)
            // LiveData.value may only be set on the main thread, and may be set to null here.
            ExpressionCollectList.value = result
        }, { mDataCallback.onStart() }, { mDataCallback.onFinish() }, { mDataCallback.onFinish() })
    }
}
