/*
 * Two paged sticker loaders fetch data from apiService, pass the list to a ListCallback and store
 * the whole response in LiveData. A third call sends a favorite option and does not keep the
 * reply. Each loader hands four lambdas to launch, and the optional method hook runs in every one
 * of them.
 */
package com.jalnodor.client.fast.emoticon

import androidx.lifecycle.MutableLiveData
import app.net.ListCallback
import com.jalnodor.client.fast.api.domain.DoutuExtraData
import com.jalnodor.client.fast.api.domain.Sticker
import com.jalnodor.client.fast.base.BaseViewModel

class DoutuExtraViewModel : BaseViewModel() {

    /**
     * Only loadDoutuCollectExtra sets this, and only loadDoutuExtraData sets doutuExtraData, so an
     * observer of one never sees the other's pages.
     */
    val doutuCollectExtra = MutableLiveData<DoutuExtraData>()
    val doutuExtraData = MutableLiveData<DoutuExtraData>()


    fun loadDoutuCollectExtra(
        method: (() -> Unit)? = null,
        mDataCallback: ListCallback<Sticker>,
        id: Int,
        page: Int,
        member_id: Int
    ) {
        launch({
            // The also block runs before the assignment, so the callback gets the list before
            // LiveData observers do. A null response or null data gives the callback an empty
            // list.
            doutuCollectExtra.value = apiService.getCollectDetail(id, page, member_id).apiData()
                .also { mDataCallback.onResult(it?.data ?: arrayListOf()) }
            method?.invoke()
        }, {
            // onStart appears only in this second lambda. The third and fourth lambdas both call
            // onFinish, so the callback is finished from either one.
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

    fun loadDoutuExtraData(
        method: (() -> Unit)? = null,
        mDataCallback: ListCallback<Sticker>,
        id: Int,
        page: Int,
        member_id: Int
    ) {
        launch({
            // This follows the same order as the collect loader, but the data comes from
            // getMoreStickers and is stored in doutuExtraData.
            doutuExtraData.value = apiService.getMoreStickers(id, page, member_id).apiData()
                .also { mDataCallback.onResult(it?.data ?: arrayListOf()) }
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

    fun loadDoutuFavorite(
        id: Int,
        option: Int,
        member_id: Int,
        onSuccess: () -> Unit = {}
    ) {
        // Only the block is passed; the response is not stored, and onSuccess runs once the server accepts.
        launch({
            apiService.favoriteSticker(id, option, member_id).apiData()
            onSuccess()
        })
    }

}
