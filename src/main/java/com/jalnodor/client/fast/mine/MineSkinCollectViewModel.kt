/*
 * Deletes a collected skin and loads the member's skin packages page by page, running each
 * apiService call through the inherited launch helper with several lambdas. Results from the page
 * load reach callers two ways: the list callback gets that page's items, and skinCollectList keeps
 * the latest full response for observers.
 */
package com.jalnodor.client.fast.mine

import androidx.lifecycle.MutableLiveData
import app.net.ListCallback
import com.jalnodor.client.fast.api.domain.SkinExtraItem
import com.jalnodor.client.fast.api.domain.SkinExtraListData
import com.jalnodor.client.fast.base.BaseViewModel

class MineSkinCollectViewModel : BaseViewModel() {
    val skinCollectList: MutableLiveData<SkinExtraListData?> = MutableLiveData()
    fun deleteCollectSkin(successMethod: (() -> Unit)? = null, failMethod: (() -> Unit)? = null, noteId: Int) {
        launch(
            {
                apiService.deleteSkin(noteId).apiData()
                // successMethod runs only after apiData returns without throwing.
                successMethod?.invoke()
            },
            {
                // The second and third lambdas both call failMethod, so callers get one failure
                // hook.
                failMethod?.invoke()
            },
            {
                failMethod?.invoke()
            }
        )
    }

    fun getSkinCollectList(page: Int, memberId: Int, dataCallback: ListCallback<SkinExtraItem>) {
        launch(
            {
                val skinPackageListData = apiService.getMySkinPackages(page, memberId).apiData()
                // A null response or null list becomes an empty ArrayList, so onResult never
                // receives null.
                dataCallback.onResult(skinPackageListData?.data ?: ArrayList())
                // This is set after onResult and stores the whole response, null included.
                skinCollectList.value = skinPackageListData
            },
            {
                dataCallback.onStart()
            },
            {
                dataCallback.onFinish()
            },
            {
                dataCallback.onFinish()
            }
        )
    }
}
