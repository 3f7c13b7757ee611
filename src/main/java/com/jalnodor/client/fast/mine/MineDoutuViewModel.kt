/*
 * Runs sticker API calls inside BaseViewModel's launch blocks: one deletes a sticker by id and
 * reports through optional callbacks, the other loads a page of a member's stickers into a
 * ListCallback and DoutuCollectList.
 */
package com.jalnodor.client.fast.mine

import androidx.lifecycle.MutableLiveData
import app.net.ListCallback
import com.jalnodor.client.fast.api.domain.DoutuExtraData
import com.jalnodor.client.fast.api.domain.Sticker
import com.jalnodor.client.fast.base.BaseViewModel

class MineDoutuViewModel : BaseViewModel() {

    /**
     * Holds the whole last loaded response, and each page replaces the one before.
     */
    val DoutuCollectList = MutableLiveData<DoutuExtraData>()

    fun deleteDoutuCollect(
        successMethod: (() -> Unit)? = null,
        failMethod: (() -> Unit)? = null,
        id: Int
    ) {
        launch({
            apiService.deleteSticker(
                id = id
            ).apiData()
            successMethod?.invoke()
        }, {
            // failMethod sits in both trailing lambdas.
            failMethod?.invoke()
        }, {
            failMethod?.invoke()
        })
    }

    fun getDoutuCollectList(
        member_id: Int,
        page: Int,
        mDataCallback: ListCallback<Sticker>
    ) {
        launch({
            val data = apiService.getMemberStickers(
                id = member_id,
                page = page
            ).apiData()
            // A null response or list still gives onResult an empty list, but the LiveData below
            // may get null.
            mDataCallback.onResult(data?.data ?: arrayListOf())
            DoutuCollectList.value = data
        }, {
            mDataCallback.onStart()
        }, {
            mDataCallback.onFinish()
        }, {
            mDataCallback.onFinish()
        })
    }

}
