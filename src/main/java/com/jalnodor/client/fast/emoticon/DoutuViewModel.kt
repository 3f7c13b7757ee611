/*
 * Loads the sticker tab's data through launch jobs and switches a sticker's favourite state.
 * Banner and collection answers go into LiveData only when apiData yields a non-null value. A
 * sticker page goes straight to a ListCallback instead. The collection and page loaders also pass
 * their optional callback to their error and cancel hooks, so the caller's follow-up runs whether
 * or not the request succeeds.
 */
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
        // Runs after any LiveData update, so a caller reacting here already sees the new
        // collection; it runs even when apiData gave null.
        method?.invoke()
    }, { onCollectionError(it, method) }, { onCollectionCancel(it, method) })

    fun getDoutuMainList(method: (() -> Unit)?, mDataCallback: ListCallback<Sticker>, page: Int, memberId: Int, id: Int): Job = launch({
        // A null answer or a missing list reaches onResult as an empty list, so the listener gets
        // a result rather than nothing.
        mDataCallback.onResult(apiService.getStickerList(page, memberId, id).apiData()?.data ?: ArrayList())
    }, { onMainListError(it, method, mDataCallback) }, { onMainListCancel(it, method, mDataCallback) }, { onMainListFinish(method, mDataCallback) })

    /**
     * option 1 adds the sticker to the member's favourites, 2 removes it.
     */
    fun updateCollect(id: Int, option: Int, memberId: Int, onSuccess: () -> Unit = {}): Job = launch({
        apiService.favoriteSticker(id, option, memberId).apiData()
        // Runs once the call returns, whether apiData yields a value or null; the answer itself is
        // not read.
        onSuccess()
    })

    private suspend fun onCollectionError(e: Exception, callback: (() -> Unit)?) {
        callback?.invoke()
    }

    private suspend fun onCollectionCancel(e: Exception, callback: (() -> Unit)?) {
        callback?.invoke()
    }

    private suspend fun onMainListError(e: Exception, callback: (() -> Unit)?, listCallback: ListCallback<Sticker>) {
        // The optional callback runs before onStart (the error hook of ListCallback), so the list listener hears last.
        callback?.invoke()
        listCallback.onStart()
    }

    private suspend fun onMainListCancel(e: Exception, callback: (() -> Unit)?, listCallback: ListCallback<Sticker>) {
        callback?.invoke()
        // Cancel ends the list with onFinish, unlike the error path, which reports through
        // onStart.
        listCallback.onFinish()
    }

    private suspend fun onMainListFinish(callback: (() -> Unit)?, listCallback: ListCallback<Sticker>) {
        callback?.invoke()
        listCallback.onFinish()
    }
}
