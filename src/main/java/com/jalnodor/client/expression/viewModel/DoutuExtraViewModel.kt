/*
 * Fetches sticker data for the keyboard: a member's collected stickers, one page of keyboard
 * stickers, and the sticker categories. Each method runs its request in the first lambda given to
 * the base class's launch, passes the response's list to the caller's callback, and then publishes
 * the whole response to a LiveData field. When the response is missing, callbacks get an empty
 * list but the LiveData gets null.
 */
package com.jalnodor.client.expression.viewModel

import androidx.lifecycle.MutableLiveData
import app.net.ListCallback
import com.jalnodor.client.pinyin.base.BaseKeyBoardViewModel
import com.jalnodor.client.pinyin.data.DoutuBottomTypeData
import com.jalnodor.client.fast.api.domain.DoutuExtraData
import com.jalnodor.client.fast.api.domain.Sticker
import com.jalnodor.client.pinyin.data.TypeData

class DoutuExtraViewModel : BaseKeyBoardViewModel() {
    /**
     * Holds the latest getDoutuHotList response, or null when apiData returned null.
     */
    val DoutuHotList = MutableLiveData<DoutuExtraData>()
    val DoutuTypeList = MutableLiveData<DoutuBottomTypeData>()
    val DoutuCollectList = MutableLiveData<DoutuExtraData>()

    fun getDoutuCollectList(member_id: Int, page: Int, mDataCallback: ListCallback<Sticker>) =
        launch(
            {
                val apiData: DoutuExtraData? = apiService.getMemberStickers(member_id, page).apiData()
                // The callback gets its list before observers of DoutuCollectList are notified.
                mDataCallback.onResult(apiData?.data ?: ArrayList())
                // setValue, not postValue, is used, so this block must run on the main thread.
                this.DoutuCollectList.setValue(apiData)
            }, { mDataCallback.onStart() }, { mDataCallback.onFinish() },
            { mDataCallback.onFinish() })

    /**
     * An is_hot value below 1 is sent as 1.
     */
    fun getDoutuHotList(
        method: (() -> Unit)? = null,
        mDataCallback: ListCallback<Sticker>,
        page: Int,
        is_hot: Int,
        category_id: Int
    ) =
        launch(
            {
                val apiData: DoutuExtraData? = apiService.getStickerKeyboard(page, if (is_hot <= 0) 1 else is_hot, category_id).apiData()
                mDataCallback.onResult(apiData?.data ?: ArrayList())
                this.DoutuHotList.setValue(apiData)
                // Runs only after the callback and LiveData update have both finished.
                method?.invoke()
            }, { mDataCallback.onStart(); method?.invoke() }, { mDataCallback.onFinish(); method?.invoke() },
            { mDataCallback.onFinish(); method?.invoke() })

    /**
     * failMethod is passed in all three lambdas after the first, but never from the success block.
     */
    fun getDoutuTypeList(successMethod: ((List<TypeData>) -> Unit)? = null, failMethod: (() -> Unit)? = null) =
        launch(
            {
                val apiData: DoutuBottomTypeData? = apiService.getStickerCategory().apiData()
                // A missing response gives successMethod an empty list rather than null.
                successMethod?.invoke(apiData?.data ?: ArrayList())
                this.DoutuTypeList.setValue(apiData)
            }, { failMethod?.invoke() }, { failMethod?.invoke() },
            { failMethod?.invoke() })

}
