/*
 * Fetches one skin's details into observable state and sends two requests whose results are
 * ignored; the call to launch passes a success block and two further blocks that both run failFun.
 */
package com.jalnodor.client.fast.skin

import androidx.lifecycle.MutableLiveData
import com.jalnodor.client.fast.api.domain.SkinDetailsData
import com.jalnodor.client.fast.base.BaseViewModel

class SkinDetailViewModel : BaseViewModel() {
    val skinDetails = MutableLiveData<SkinDetailsData>()

    fun getSkinDetails(successFun: (() -> Unit)? = null, failFun: (() -> Unit)? = null,id:Int) {
        launch({
            // The value is set before successFun runs, so the callback sees the new details.
            skinDetails.value =
                apiService.getSkinDetail(id).apiData()

            successFun?.invoke()
        }, {
            failFun?.invoke()
        }, {
            failFun?.invoke()
        })
    }

    fun getCountIndexUp(type: Int, id: Int) {
        // The returned result is never read.
        async { apiService.updateIndex(type, id) }
    }
    fun getSkinCollect(skinId: Int,memberId : Int) {
        async { apiService.collectSkin(skinId,memberId) }
    }
}
