/*
 * Loads one page of a category's skins from the server. It hands the items to the caller's list
 * callback and also publishes the whole page answer as LiveData.
 */
package com.jalnodor.client.fast.skin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.net.ListCallback
import com.jalnodor.client.fast.api.domain.SkinExtraItem
import com.jalnodor.client.fast.api.domain.SkinExtraListData
import com.jalnodor.client.fast.base.BaseViewModel
import kotlinx.coroutines.Job

/** The skins of one category, page by page (skin/pkgmore). */
class SkinExtraViewModel : BaseViewModel() {

    private val skinExtraList = MutableLiveData<SkinExtraListData>()

    fun skinExtraListData(): LiveData<SkinExtraListData> = skinExtraList

    fun loadSkinExtraList(page: Int, id: Int, callback: ListCallback<SkinExtraItem>): Job {
        return launch({
            val data = apiService.getMoreSkinPackages(page, id).apiData()
            // A missing answer gives the callback an empty list, while the LiveData then receives
            // null.
            callback.onResult(data?.data ?: ArrayList())
            skinExtraList.value = data
        }, { callback.onStart() }, { callback.onFinish() }, null)
    }
}
