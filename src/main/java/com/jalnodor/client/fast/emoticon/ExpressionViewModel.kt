/*
 * Wraps the emoji-pack API requests in launched jobs that callers can cancel. Banner and detail
 * results go to LiveData only when apiData returns non-null. Category pages go straight to the
 * caller's ListCallback, and the sync and count requests drop their results.
 */
package com.jalnodor.client.fast.emoticon

import androidx.lifecycle.MutableLiveData
import app.net.ListCallback
import com.jalnodor.client.fast.api.domain.ExpressionBannerData
import com.jalnodor.client.fast.api.domain.ExpressionData
import com.jalnodor.client.fast.api.domain.ExpressionDetailData
import com.jalnodor.client.fast.base.BaseViewModel
import kotlinx.coroutines.Job

/**
 * Emoji-pack home (banner, categories with their packs) and the pack detail.
 */
class ExpressionViewModel : BaseViewModel() {

    val banners = MutableLiveData<ExpressionBannerData>()
    val detail = MutableLiveData<ExpressionDetailData>()

    fun loadBanner(): Job = launch({
        apiService.getEmojiBanner().apiData()?.let { banners.value = it }
    })

    /**
     * One page of categories (emoji/main); with typeId > 0 only that category. onError runs on a failed page.
     */
    fun loadPage(onError: () -> Unit, mDataCallback: ListCallback<ExpressionData>, page: Int, typeId: Int): Job =
        launch({
            // A null answer or null data becomes an empty list, so the callback always gets a list
            // on success.
            mDataCallback.onResult(apiService.getEmojiTypeList(page, typeId).apiData()?.data ?: ArrayList())
        }, {
            // The second block runs on failure: it calls onStart and then the caller's onError.
            // The third block calls onFinish.
            mDataCallback.onStart()
            onError()
        }, {
            mDataCallback.onFinish()
        })

    fun loadDetail(id: Int): Job = launch({
        apiService.getEmojiDetail(id).apiData()?.let { detail.value = it }
    })

    fun syncExpression(id: Int, memberId: Int): Job = launch({ apiService.syncEmoji(id, memberId).apiData() })

    fun countIndex(type: Int, id: Int): Job = launch({ apiService.updateIndex(type, id).apiData() })

    /**
     * Passes every given job, nulls included, to cancelJobs as one array.
     */
    fun cancelAll(vararg jobs: Job?) = cancelJobs(arrayOf(*jobs))
}
