/*
 * Loads skin banner-and-custom data and paged skin package lists from apiService inside launch
 * jobs, and publishes the results into two LiveData fields; the list fetch also reports its start,
 * result and finish through a ListCallback.
 */
package com.jalnodor.client.fast.skin

import androidx.lifecycle.MutableLiveData
import app.net.ListCallback
import com.jalnodor.client.fast.api.domain.Data
import com.jalnodor.client.fast.api.domain.SkinBannerDiyData
import com.jalnodor.client.fast.api.domain.SkinTypeListData
import com.jalnodor.client.fast.base.BaseViewModel
import kotlinx.coroutines.Job

/**
 * 换肤
 */
class SkinViewModel : BaseViewModel() {

    val banneranddiy = MutableLiveData<SkinBannerDiyData>()

    val skinTypeList = MutableLiveData<SkinTypeListData>()

    /**
     * method is invoked from each of the three blocks passed to launch, so the caller's follow-up
     * runs whichever of those blocks launch executes.
     */
    fun fetchBanneranddiy(method: (() -> Unit)? = null): Job {
        return launch({
            banneranddiy.value = apiService.getSkinBannerAndDiy().apiData()

            method?.invoke()
        }, {
            method?.invoke()
        },{
            method?.invoke()
        })
    }

    fun fetchSkinTypeList(
        mDataCallback: ListCallback<Data>,
        page: Int,
        category_id: Int
    ) :Job{
        return launch({
            val skinTypeData = apiService.getSkinPackageList(page,category_id).apiData()
            // A null response or a null data list becomes an empty list, so onResult receives an
            // empty list rather than null.
            val data = skinTypeData?.data ?: ArrayList()
            mDataCallback.onResult(data)
            // skinTypeList is set after onResult, and the value may be null.
            skinTypeList.value = skinTypeData
        }, {
            mDataCallback.onStart()
        }, {
        mDataCallback.onFinish()
        }, {
            mDataCallback.onFinish()
        })
    }

}
