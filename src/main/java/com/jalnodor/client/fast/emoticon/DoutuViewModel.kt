package com.jalnodor.client.fast.emoticon

import androidx.lifecycle.MutableLiveData
import app.net.ListCallback
import com.jalnodor.client.fast.api.domain.DoutuBannerData
import com.jalnodor.client.fast.api.domain.DoutuCollectionData
import com.jalnodor.client.fast.api.domain.Sticker
import com.jalnodor.client.fast.base.BaseViewModel
import kotlinx.coroutines.Job

/**
 * The sticker tab (banner, collections, paged stickers) and the favourite switch of a sticker.
 */
class DoutuViewModel : BaseViewModel() {

    val doutuBanner = MutableLiveData<DoutuBannerData>()
    val doutuCollection = MutableLiveData<DoutuCollectionData>()

    fun getDoutuBanner(): Job = launch({
        apiService.getStickerBanner().apiData()?.let { doutuBanner.value = it }
    })

    fun getDoutuCollection(method: (() -> Unit)? = null): Job = launch({
        apiService.getStickerCollection().apiData()?.let { doutuCollection.value = it }
        method?.invoke()
    }, { doutuCollection2(it, method) }, { doutuCollection3(it, method) })

    fun getDoutuMainList(method: (() -> Unit)?, mDataCallback: ListCallback<Sticker>, page: Int, memberId: Int, id: Int): Job = launch({
        mDataCallback.onResult(apiService.getStickerList(page, memberId, id).apiData()?.data ?: ArrayList())
    }, { doutuMainList2(it, method, mDataCallback) }, { doutuMainList3(it, method, mDataCallback) }, { doutuMainList4(method, mDataCallback) })

    /**
     * option 1 adds the sticker to the member's favourites, 2 removes it.
     */
    fun updateCollect(id: Int, option: Int, memberId: Int, onSuccess: () -> Unit = {}): Job = launch({
        apiService.favoriteSticker(id, option, memberId).apiData()
        onSuccess()
    })
}
